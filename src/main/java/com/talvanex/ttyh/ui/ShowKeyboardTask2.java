package com.talvanex.ttyh.ui;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask2 extends TimerTask {

	final BindNumberActivity activity;
	
	ShowKeyboardTask2(BindNumberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.numberField
				.getContext().getSystemService("input_method");
		inputManager.showSoftInput(activity.numberField, 0);
	}
}
