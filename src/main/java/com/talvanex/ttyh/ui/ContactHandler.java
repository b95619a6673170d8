/*
 * Handler bound to the given Looper. On message code 0 it starts a new thread running
 * ContactLoadTask, and it ignores every other code.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ContactHandler extends Handler {

	final ContactActivity activity;

	private ContactActivity activityRef;

	public ContactHandler(ContactActivity contactActivity, Looper looper,
			ContactActivity activity1) {
		super(looper);
		activity = contactActivity;
		this.activityRef = activity1;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// The contact queries run on a separate thread, so the handler's thread is not blocked
			// while they load.
			new Thread(new ContactLoadTask(this)).start();
			break;
		default:
			break;
		}
	}
}
