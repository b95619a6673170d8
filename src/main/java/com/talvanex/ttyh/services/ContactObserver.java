package com.talvanex.ttyh.services;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactObserver extends ContentObserver {

	final IMService service;

	/**
	 * Creates a content observer.
	 * 
	 * @param handler
	 *            The handler to run {@link #onChange} on, or null if none.
	 */
	public ContactObserver(IMService service, Handler handler) {
		super(handler);
		this.service = service;

	}

	@Override
	public void onChange(boolean selfChange) {
		// 联系人发生变化时在新线程中通知刷新
		super.onChange(selfChange);
		// Each change notification starts a new thread, so the observer's handler thread is not
		// held while the refresh is posted.
		new Thread(new ContactRefreshTask(this)).start();
	}

}
