/*
 * Reloads the call history whenever the watched cursor reports a change, by starting a new
 * asynchronous query through the adapter's query handler.
 */
package com.talvanex.ttyh.ui;

import android.database.ContentObserver;
import android.os.Handler;

final class HistoryObserver extends ContentObserver {
	final CallHistoryAdapter adapter;
	public HistoryObserver(CallHistoryAdapter adapter) {
		// The Handler binds to the constructing thread's Looper, so onChange runs on that thread,
		// which must have a Looper.
		super(new Handler());
		this.adapter = adapter;
	}
	@Override
	public final boolean deliverSelfNotifications() {
		// Returning true also lets changes the app itself makes trigger a reload.
		return true;
	}
	@Override
	public final void onChange(boolean selfChange) {
		adapter.callLogSource.query(adapter.queryHandler);
	}
}
