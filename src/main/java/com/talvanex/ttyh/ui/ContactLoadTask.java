/*
 * Runs on a worker thread. It queries contacts with arguments 1 and 2 into the activity's
 * allContacts and favContacts, then posts refreshTask.
 */
package com.talvanex.ttyh.ui;

final class ContactLoadTask implements Runnable {

	final ContactHandler handler;

	ContactLoadTask(ContactHandler contactHandler) {
		super();
		handler = contactHandler;
	}

	@Override
	public final void run() {
		handler.activity.allContacts = handler.activity.contactManager
				.getContacts(handler.activity.context.getContentResolver(), 1);
		handler.activity.favContacts = handler.activity.contactManager
				.getContacts(handler.activity.context.getContentResolver(), 2);
		// Posting runs refreshTask on the activity handler's thread, and only after both lists
		// have been assigned.
		handler.activity.handler.post(handler.activity.refreshTask);
	}
}
