/*
 * Leaves the login screen for the main tab screen: it starts MainTabActivity, finishes the login
 * activity and swaps in a fade transition.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;

final class LoginSuccessRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginSuccessRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(activity.context, MainTabActivity.class);

		activity.startActivity(intent);

		activity.finish();
		// Called right after startActivity and finish, so it replaces the default animation for
		// this switch.
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
