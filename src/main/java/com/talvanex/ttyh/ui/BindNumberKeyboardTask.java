/*
 * Shows the soft keyboard for the bind-number activity's number field; as a TimerTask it runs on
 * the Timer's thread once the delay it was scheduled with has passed.
 */
package com.talvanex.ttyh.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class BindNumberKeyboardTask extends TimerTask {

	final BindNumberActivity activity;
	
	BindNumberKeyboardTask(BindNumberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// "input_method" is the same key as Context.INPUT_METHOD_SERVICE.
		InputMethodManager inputManager = (InputMethodManager) activity.numberField
				.getContext().getSystemService("input_method");
		inputManager.showSoftInput(activity.numberField, 0);
	}
}
