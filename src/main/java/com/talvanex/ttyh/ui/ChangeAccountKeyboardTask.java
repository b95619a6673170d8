/*
 * Timer task that, when run, shows the soft keyboard for the change-account screen's name field.
 */
package com.talvanex.ttyh.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 切换帐号键盘任务
 */
final class ChangeAccountKeyboardTask extends TimerTask {
    final ChangeAccountActivity activity;

    ChangeAccountKeyboardTask(ChangeAccountActivity changeaccountactivity) {
        activity = changeaccountactivity;
    }

    // 显示软键盘
    @Override
    public final void run() {
        // input_method is the service name for InputMethodManager. Flag 0 asks for the keyboard
        // with no extra options.
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.nameField.getContext().getSystemService("input_method");
        inputmethodmanager.showSoftInput(activity.nameField, 0);
    }
}
