package com.talvanex.ttyh.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog button handler that opens the system wireless settings screen from InitActivity,
 * whichever button it is attached to.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {
	final InitActivity activity;

	NetworkSettingsListener(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
