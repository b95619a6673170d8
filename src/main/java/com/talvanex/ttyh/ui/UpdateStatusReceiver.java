/*
 * Shows a short toast for each of five update-status broadcast actions on the main tab screen; any
 * other action is ignored.
 */
package com.talvanex.ttyh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvanex.ttyh.R;

final class UpdateStatusReceiver extends BroadcastReceiver {
	final MainTabActivity activity;
	
	UpdateStatusReceiver(MainTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null action matches none of the branches, because each comparison calls equals on the
		// string literal.
		String action = intent.getAction();
		if ("update_cancel".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_text6,
					Toast.LENGTH_SHORT).show();
		} else if ("update_begin".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_text8,
					Toast.LENGTH_SHORT).show();
		} else if ("update_finished".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_text7,
					Toast.LENGTH_SHORT).show();
		} else if ("net_off".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_text2,
					Toast.LENGTH_SHORT).show();
		} else if ("update_failed".equals(action)) {
			Toast.makeText(context, R.string.more_wewe_update_text5,
					Toast.LENGTH_SHORT).show();
		}
	}
}
