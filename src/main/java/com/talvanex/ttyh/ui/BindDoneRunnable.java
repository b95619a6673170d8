/*
 * Runs after a successful bind: it opens MainTabActivity, finishes the bind screen so Back does
 * not return to it, then applies a fade transition.
 */
package com.talvanex.ttyh.ui;

import android.content.Intent;

/**
 * 绑定成功,进入主界面
 */
final class BindDoneRunnable implements Runnable {
	final EditBindNumberActivity activity;

	BindDoneRunnable(EditBindNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity.context, MainTabActivity.class));
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
