/*
 * Dialog listener that finishes the init activity, whichever button was pressed.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class InitDialogClickListener implements DialogInterface.OnClickListener {
	final InitActivity activity;

	InitDialogClickListener(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
