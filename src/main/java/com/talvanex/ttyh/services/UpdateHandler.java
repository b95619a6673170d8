package com.talvanex.ttyh.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;

/**
 * Turns the download result into a notification and a broadcast. what 0 means success and 1 means
 * failure.
 */
final class UpdateHandler extends Handler {
	

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		int code = msg.what;
		switch (code) {
		case 0:
			if (service.notification == null) {
				// The title takes apkName from its last "V" onward, so "app_V1.2" gives "V1.2".
				// apkName must contain a V, or substring throws.
				String title = service.getString(com.talvanex.ttyh.R.string.update_wewenew)
						+ ' '
						+ service.apkName.substring(service.apkName
								.lastIndexOf("V"))
						+ service.getString(com.talvanex.ttyh.R.string.more_wewe_update_text7);
				long when = System.currentTimeMillis();
				service.notification = new Notification(
						com.talvanex.ttyh.R.drawable.app_downloaded_task, title, when);
			} else {
				// Reuses the notification already shown, which can be the ongoing start
				// notification.
				service.notification.icon = com.talvanex.ttyh.R.drawable.app_downloaded_task;
				service.notification.tickerText = service.getString(com.talvanex.ttyh.R.string.update_wewenew)
						+ ' '
						+ service.apkName
								.substring(service.apkName
										.lastIndexOf("V"))
						+ service.getString(com.talvanex.ttyh.R.string.more_wewe_update_text7);
			}
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification.defaults = Notification.DEFAULT_SOUND;
			PendingIntent mPendingIntent = PendingIntent.getActivity(
					service.context, 0, service.createInstallIntent(),
					PendingIntent.FLAG_UPDATE_CURRENT);
			service.notification
					.setLatestEventInfo(
							service.context,
							service.getString(com.talvanex.ttyh.R.string.update_wewenew)
									+ ' '
									+ service.apkName.substring(service.apkName
											.lastIndexOf("V")),
							service.getString(com.talvanex.ttyh.R.string.notification_success_text),
							mPendingIntent);

			// ID 2000 is shared by every update notification, so this replaces the ongoing one.
			service.notificationManager.notify(2000, service.notification);
			// Removing the pending tasks keeps a late start or progress run from overwriting this
			// result.
			service.handler.removeCallbacks(service.startTask);
			service.handler.removeCallbacks(service.progressTask);
			service.sendAction("update_finished");
			break;
		case 1:
			service.handler.removeCallbacks(service.startTask);
			service.handler.removeCallbacks(service.progressTask);
			service.sendAction("update_failed");// 失败广播
			// Same ID 2000, so this clears whichever update notification is showing.
			service.notificationManager.cancel(2000);// 失败时，清理掉Notification
			break;
		}
		super.handleMessage(msg);
	}

	final UpdateService service;
}
