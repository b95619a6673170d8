/*
 * Timer task that asks the input method manager to show the soft keyboard for the phone number
 * field, using that field's own context to find the manager.
 */
package com.talvanex.ttyh.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 开启软键盘
 */
final class EditBindNumberKeyboardTask extends TimerTask {
	final EditBindNumberActivity activity;

	EditBindNumberKeyboardTask(EditBindNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.phoneInput
				.getContext().getSystemService("input_method");
		inputManager.showSoftInput(activity.phoneInput, 0);
	}
}
