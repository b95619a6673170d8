/*
 * Runnable that starts IMService, opens the main tab screen, and finishes the init activity.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;

import com.talvanex.ttyh.services.IMService;

final class InitStartRunnable implements Runnable {
	final InitActivity activity;

	InitStartRunnable(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.startService(new Intent(this.activity, IMService.class));

		Intent intent = new Intent(this.activity, MainTabActivity.class);
		this.activity.startActivity(intent);

		this.activity.finish();

		// This is set after finish() so a fade is used for this switch.
		this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
