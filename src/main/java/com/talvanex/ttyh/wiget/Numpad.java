/*
 * Dial pad that inflates the numpad layout into itself. Once given the number field, it hands that
 * field, together with any stored vibrator and tone generator, to every DialInput found below it.
 * setVibrator and setToneGenerator only store their values, so they must be called before
 * setAddressText for the keys to receive them.
 */
package com.talvanex.ttyh.wiget;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvanex.ttyh.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Numpad extends LinearLayout
    implements DialInput
{

    ToneGenerator toneGenerator;
    Vibrator vibrator;

    public Numpad(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        LayoutInflater.from(context).inflate(R.layout.numpad, this);
        setLongClickable(true);
    }

    // Recursively gathers every DialInput among the descendants of the group.
    private Collection collectInputs(ViewGroup viewgroup)
    {
        ArrayList arraylist = new ArrayList();
        int i = 0;
        do
        {
            if (i >= viewgroup.getChildCount())
                break;
            View obj = viewgroup.getChildAt(i);
            // A ViewGroup that is itself a DialInput, such as Digit, counts as one input and its
            // children are not searched.
            if (obj instanceof ViewGroup && !(obj instanceof DialInput))
                arraylist.addAll(collectInputs((ViewGroup)obj));
            else
            if (obj instanceof DialInput)
                arraylist.add((DialInput)obj);
            i++;
        } while (true);
        return arraylist;
    }

    @Override
    public final void setAddressText(AddressText addresstext)
    {
        DialInput dialinput;
        for (Iterator iterator = collectInputs(this).iterator(); iterator.hasNext();)
        {
            dialinput = (DialInput)iterator.next();
            dialinput.setAddressText(addresstext);
            // Null values are not forwarded, so keys keep whatever they already had.
            if (vibrator != null)
                dialinput.setVibrator(vibrator);
            if (toneGenerator != null)
                dialinput.setToneGenerator(toneGenerator);
        }

    }

    @Override
    public final void setToneGenerator(ToneGenerator tonegenerator)
    {
        toneGenerator = tonegenerator;
    }

    @Override
    public final void setVibrator(Vibrator vibrator1)
    {
        vibrator = vibrator1;
    }
}
