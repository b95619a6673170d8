/*
 * Dialog button listener for MoreActivity whose click does no work, so pressing the button only
 * closes the dialog.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;
	
	DismissClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
