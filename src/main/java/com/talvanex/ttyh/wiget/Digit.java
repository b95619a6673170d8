/*
 * One dial key. A DigitKeyListener built in each constructor handles click and long click, reading
 * the number field, vibrator and vibration length straight from this view's package-private
 * fields. The lock is held only around the null check and start of a tone, and each tone lasts 150
 * ms.
 */
package com.talvanex.ttyh.wiget;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Digit extends LinearLayout
    implements DialInput
{

    AddressText addressText;
    DigitKeyListener keyListener;
    private Object lock;
    private int toneDurationMs;
    private ToneGenerator toneGenerator;
    int vibrateMs;
    Vibrator vibrator;

    public Digit(Context context)
    {
        super(context);
        // The listener reads this view's tag now; with this constructor no tag is set yet, so it
        // keeps tone value 0.
        keyListener = new DigitKeyListener(this);
        lock = new Object();
        toneDurationMs = 150;
        vibrateMs = 16;
        setOnClickListener(keyListener);
        setLongClickable(true);
        setOnLongClickListener(keyListener);
    }

    public Digit(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Here the super constructor has already set the tag from the XML attributes, so a "*",
        // "#" or digit tag picks the tone.
        keyListener = new DigitKeyListener(this);
        lock = new Object();
        toneDurationMs = 150;
        vibrateMs = 16;
        setOnClickListener(keyListener);
        setLongClickable(true);
        setOnLongClickListener(keyListener);
    }

    final void playTone(int i)
    {
        synchronized (lock)
        {
            if (toneGenerator != null)
                toneGenerator.startTone(i, toneDurationMs);
        }
    }

    @Override
    public final void setAddressText(AddressText addresstext)
    {
        addressText = addresstext;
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
