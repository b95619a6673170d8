/*
 * Listener for the cancel button of the dialog built by ShowUpdateDialogRunnable; its click does
 * no work, so pressing it only closes the dialog.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final ShowUpdateDialogRunnable owner;
	
	CancelClickListener(ShowUpdateDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
