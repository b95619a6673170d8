/*
 * Runnable that swaps the bind-number screen for the main tab screen and fades between the two.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;

final class BindNumberRedirect implements Runnable {
	final BindNumberActivity activity;

	BindNumberRedirect(BindNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.activity.context, MainTabActivity.class);
		this.activity.startActivity(intent);

		this.activity.finish();

		// This is set after finish() so the fade is used for this switch instead of the default
		// animation.
		this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
