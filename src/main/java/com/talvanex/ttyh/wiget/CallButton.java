/*
 * Call key of the dialer: it listens to its own clicks, reads the number from the AddressText it
 * was given and hands it to CallbackPresenter. The tone generator and vibrator passed through
 * DialInput are ignored.
 */
package com.talvanex.ttyh.wiget;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.talvanex.ttyh.R;
import com.talvanex.ttyh.model.callback.CallbackPresenter;
import com.talvanex.ttyh.utils.NetworkUtils;
import com.talvanex.ttyh.utils.StringUtils;

public class CallButton extends ImageButton
    implements View.OnClickListener, DialInput
{

    /**
     * Set only through setAddressText; while it is null, clicks with a network do nothing.
     */
    AddressText addressText;

    public CallButton(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setOnClickListener(this);
    }

    /**
     * Without a network this only shows a short toast. With no AddressText set,
     * nothing happens. A blank number is filled from the first list row without calling. Otherwise
     * a callback call starts with the text.
     */
    @Override
    public void onClick(View view)
    {
        Context context = getContext();
        if (NetworkUtils.isNetworkAvailable(context))
        {
            if (addressText != null)
            {
                // A null text also ends the click without calling.
                if (addressText.getText() != null)
                {
                    String number = addressText.getText().toString();
                    if (StringUtils.isBlank(number))
                    {
                        addressText.showFirstItemName();
                        return;
                    }
                    // The field text goes over as it is, without trimming.
                    new CallbackPresenter(context, number).placeCall();
                    return;
                }
            }
        } else
        {
            Toast.makeText(context, context.getString(R.string.init_reg_not_net), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void setAddressText(AddressText addresstext)
    {
        addressText = addresstext;
        // Passing an empty string makes AddressText store its current text as the saved text.
        addressText.setSavedText("");
    }

    /**
     * Left empty, so this button neither plays tones nor vibrates.
     */
    @Override
    public final void setToneGenerator(ToneGenerator tonegenerator)
    {
    }

    @Override
    public final void setVibrator(Vibrator vibrator)
    {
    }
}
