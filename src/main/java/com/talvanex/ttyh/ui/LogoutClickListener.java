/*
 * Handles the logout confirmation by stopping both background services, finishing every activity
 * tracked by WeweActivityManager and this one, and then ending the process.
 */
package com.talvanex.ttyh.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvanex.ttyh.services.IMService;
import com.talvanex.ttyh.utils.WeweActivityManager;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;
	
	LogoutClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		activity.stopService(new Intent(activity.context,
				IMService.class));
		// This service is stopped through an intent built from an action string rather than a
		// class.
		Intent i = new Intent("com.talvanex.ttyh.services.SocketService");
		activity.stopService(i);

		WeweActivityManager.getInstance().finishAll();
		activity.finish();
		// System.exit ends the process, so nothing runs after this call.
		System.exit(0);
	}
}
