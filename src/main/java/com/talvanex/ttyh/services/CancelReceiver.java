package com.talvanex.ttyh.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class CancelReceiver extends BroadcastReceiver {

	final UpdateService service;

	CancelReceiver(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Remove both pending tasks before showing the cancel notification. Clearing downloading
		// makes the download loop stop at its next check.
		if ("update_cancel".equals(intent.getAction())) {
			service.handler.removeCallbacks(service.startTask);
			service.handler.removeCallbacks(service.progressTask);
			Log.d("91yh", "cancel");
			service.showCancelNotification();
			service.downloading = false;
		}
	}
}
