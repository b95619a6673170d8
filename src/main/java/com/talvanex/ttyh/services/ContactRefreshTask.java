package com.talvanex.ttyh.services;

import android.util.Log;

import com.talvanex.ttyh.utils.ContactHandlerHolder;

final class ContactRefreshTask implements Runnable {

	final ContactObserver observer;

	 ContactRefreshTask(ContactObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void run() {
		// Does nothing when no handler is registered. Otherwise it sends message 0 to request a
		// contact refresh.
		if (ContactHandlerHolder.handler != null) {
			Log.d("zh", "联系人发生变化,刷新联系人");
			ContactHandlerHolder.handler
					.sendEmptyMessage(0);
		}
	}

}
