/*
 * Dialog listener that calls deleteFiltered on the keyboard screen's record manager, whichever
 * button was pressed.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class KeyboardDialogClickListener implements
		DialogInterface.OnClickListener {
	final KeyboardActivity activity;

	KeyboardDialogClickListener(KeyboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.recordManager.deleteFiltered();
	}
}
