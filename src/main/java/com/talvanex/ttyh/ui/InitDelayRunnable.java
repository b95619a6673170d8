/*
 * Runnable that schedules the init activity's launch runnable on its handler one second later.
 */
package com.talvanex.ttyh.ui;

final class InitDelayRunnable implements Runnable {
	final InitActivity activity;

	InitDelayRunnable(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.postDelayed(this.activity.launchRunnable, 1000L);
	}
}
