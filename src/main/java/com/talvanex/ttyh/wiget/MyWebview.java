/*
 * WebView that passes each touch to the base class, then logs the action code and coordinates
 * under the tag "tch".
 */
package com.talvanex.ttyh.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class MyWebview extends WebView
    implements View.OnClickListener
{

    public MyWebview(Context context)
    {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public MyWebview(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        super.onTouchEvent(motionevent);
        int i = motionevent.getAction();
        float f = motionevent.getX();
        float f1 = motionevent.getY();
        Log.d("tch", "Actionx = " + i + " down 0");
        Log.d("tch", "Positionx = (" + f + " , " + f1 + ")");
        // Reports every event as handled, whatever the base class returned, so the view keeps
        // receiving the rest of each gesture.
        return true;
    }
}
