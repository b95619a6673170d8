/*
 * Lets a container such as Numpad hand the shared number field, tone generator and vibrator to
 * each dial key.
 */
package com.talvanex.ttyh.wiget;

import android.media.ToneGenerator;
import android.os.Vibrator;

public interface DialInput
{

    void setToneGenerator(ToneGenerator tonegenerator);

    void setVibrator(Vibrator vibrator);

    void setAddressText(AddressText addresstext);
}
