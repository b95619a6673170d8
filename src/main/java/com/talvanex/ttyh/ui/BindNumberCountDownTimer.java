/*
 * Defines a 60-second countdown for the bind-number screen that ticks once a second; both
 * callbacks are empty, so running it has no visible effect.
 */
package com.talvanex.ttyh.ui;

import android.os.CountDownTimer;

/**
 * 绑定号码 倒计时
 */
final class BindNumberCountDownTimer extends CountDownTimer {
    final BindNumberActivity activity;

    public BindNumberCountDownTimer(BindNumberActivity bindnumberactivity) {
        super(60000L, 1000L);
        activity = bindnumberactivity;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long l) {
    }
}
