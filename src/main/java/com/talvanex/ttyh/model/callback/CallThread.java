package com.talvanex.ttyh.model.callback;

import com.talvanex.ttyh.utils.CallFlowUtils;

/**
 * Waits out the callback request's time limit, then closes the call flow's progress dialog.
 */
final class CallThread extends Thread {
	final CallbackPresenter owner;

	CallThread(CallbackPresenter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// An interrupt cancels the wait and leaves the progress dialog open.
			Thread.sleep(owner.timeoutMillis);
		} catch (InterruptedException e) {
			return;
		}
		CallFlowUtils.dismissProgressDialog();
	}
}
