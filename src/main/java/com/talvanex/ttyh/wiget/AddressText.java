/*
 * Number entry field that always reports itself focused and can take its text from the tag on the
 * first list row's name view.
 */
package com.talvanex.ttyh.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvanex.ttyh.R;

public class AddressText extends TextView {
    private static float maxSize = 20F;
    private static float minSize = 10F;
    private ListView listView;
    private String savedText;

    public AddressText(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public boolean isFocused()
    {
        return true;
    }

    public final void setListView(ListView listview)
    {
        listView = listview;
    }

    /**
     * A non-empty argument is kept as is; an empty one stores the field's current text instead, so
     * setSavedText("") snapshots what is shown.
     */
    public final void setSavedText(String s)
    {
        if (s.length() >= 1)
        {
            savedText = s;
        } else
        {
            savedText = getText().toString();
        }
    }

    public final void showFirstItemName()
    {
        // getChildAt(0) is the first visible row, not necessarily adapter item 0; the text stays
        // unchanged when there is no list, row, name view or tag.
        View view = null;
        if (listView != null)
            view = listView.getChildAt(0);
        if (view != null)
        {
            view = view.findViewById(R.id.name);
            if (view != null && view.getTag() != null)
                setText(view.getTag().toString());
        }
    }
}
