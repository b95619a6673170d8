package com.talvanex.ttyh.services;

final class ProgressRunnable implements Runnable {

	ProgressRunnable(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		this.service.sendProgressBroadcast("update_progress");// 通过广播将更新进度发给前台
		// Reposts itself every 3 seconds until the cancel, success or failure handling removes it
		// from the handler.
		this.service.handler.postDelayed(this, 3000L);
	}

	final UpdateService service;
}
