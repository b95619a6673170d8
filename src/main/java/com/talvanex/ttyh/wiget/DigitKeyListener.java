/*
 * Handles presses on a Digit. A click appends the key's tag to the number field and vibrates
 * unless the ringer is silent. It plays the key's DTMF tone when the system dial-tone setting is
 * on and the ringer is not in vibrate mode. A long press adds "+" only on the key tagged "0".
 */
package com.talvanex.ttyh.wiget;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;
import android.view.View;

final class DigitKeyListener
    implements View.OnClickListener, View.OnLongClickListener
{

    final Digit owner;
    private int digitValue;
    String tag;

    DigitKeyListener(Digit digit)
    {
        super();
        owner = digit;
        tag = (String)digit.getTag();
        if ("*".equals(tag))
            digitValue = ToneGenerator.TONE_DTMF_S;
        else
        if ("#".equals(tag))
            digitValue = ToneGenerator.TONE_DTMF_P;
        else
            try
            {
                // TONE_DTMF_0 to TONE_DTMF_9 equal 0 to 9, so tag "7" gives the 7 tone; a tag that
                // fails to parse leaves 0.
                digitValue = Integer.valueOf(tag).intValue();
                return;
            }
            catch (Exception exception) { }
    }

    @Override
    public final void onClick(View view)
    {
        if (owner.addressText != null)
            owner.addressText.append(tag);
        int i = ((AudioManager)owner.getContext().getSystemService("audio")).getRingerMode();
        if (i != AudioManager.RINGER_MODE_SILENT)
        {
            // Expects setVibrator to have been called before any click with sound on.
            owner.vibrator.vibrate(owner.vibrateMs);
        }
        // A missing setting counts as on.
        boolean dtmfTone = Settings.System.getInt(owner.getContext().getContentResolver(), "dtmf_tone", 1) == 1;
        if (dtmfTone && i != AudioManager.RINGER_MODE_VIBRATE)
            owner.playTone(digitValue);
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Returning false lets a long press on other keys fall back to the normal click.
        if (!"0".equals(view.getTag()))
            return false;
        if (owner.addressText != null)
        {
            owner.addressText.append("+");
            return true;
        } else
        {
            return true;
        }
    }
}
