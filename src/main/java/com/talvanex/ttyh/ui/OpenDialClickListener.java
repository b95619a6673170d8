/*
 * Listener for the second button of the dialog built by ShowUpdateDialogRunnable; it switches the
 * main screen to the "dial_key" tab and selects tab index 1, like DialTabListener.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;

final class OpenDialClickListener implements DialogInterface.OnClickListener {

	final ShowUpdateDialogRunnable owner;
	
	OpenDialClickListener(ShowUpdateDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.tabHost.setCurrentTabByTag("dial_key");
		owner.activity.selectTab(1);
	}

}
