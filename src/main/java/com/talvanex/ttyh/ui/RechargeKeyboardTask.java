/*
 * Timer task that, when run, shows the soft keyboard for the recharge screen's card number input.
 */
package com.talvanex.ttyh.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 开启软件盘
 */
final class RechargeKeyboardTask extends TimerTask {
    final rechargeActivity activity;

    RechargeKeyboardTask(rechargeActivity rechargeactivity) {
        activity = rechargeactivity;
    }

    @Override
    public final void run() {
        // The keyboard is requested for the input view itself, with flag 0 for no extra options.
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.cardNumberInput.getContext().getSystemService("input_method");
        inputmethodmanager.showSoftInput(activity.cardNumberInput, 0);
    }
}
