/*
 * Reacts to update-progress broadcasts for MoreActivity. "update_is_done" and "update_begining"
 * show toasts, while "update_finished" and "update_cancel" show nothing. Every broadcast it
 * receives makes the check-update view clickable again.
 */
package com.talvanex.ttyh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvanex.ttyh.R;

final class UpdateBroadcastReceiver extends BroadcastReceiver {
	final MoreActivity activity;
	
	UpdateBroadcastReceiver(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("update_is_done".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_text7,
					Toast.LENGTH_SHORT).show();
		} else if ("update_finished".equals(action)) {

		} else if ("update_cancel".equals(action)) {

		} else if ("update_begining".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_running,
					Toast.LENGTH_SHORT).show();
		}

		// Runs for every action, known or not, so an update broadcast always ends with the
		// check-update view usable.
		if (!activity.checkUpdateView.isClickable()) {
			activity.checkUpdateView.setClickable(true);
		}
	}
}
