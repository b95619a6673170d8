/*
 * Starts the next download only when none is running, and sets isLoading first so repeated runs
 * skip.
 */
package com.talvanex.ttyh.ui;

/**
 * 滚动到底部后加载下一页
 */
final class DianPingRefreshRunnable implements Runnable {
	final DianPingActivity activity;

	DianPingRefreshRunnable(DianPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isLoading)
			return;
		activity.isLoading = true;
		activity.startDownload();
	}
}
