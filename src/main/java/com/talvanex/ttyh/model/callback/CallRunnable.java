/*
 * Writes one CallInfo to the call log through CallLogWriter.saveCallRecord; CallbackPresenter
 * posts it to its Handler, so the write runs on that Handler's thread.
 */
package com.talvanex.ttyh.model.callback;

import android.content.Context;

import com.talvanex.ttyh.model.CallInfo;
import com.talvanex.ttyh.utils.CallLogWriter;

final class CallRunnable implements Runnable {
	final CallbackPresenter owner;
	Context context;
	CallInfo callInfo;

	CallRunnable(CallbackPresenter owner, CallInfo callInfo, Context context) {
		this.owner = owner;
		this.callInfo = callInfo;
		this.context = context;
	}

	@Override
	public final void run() {
		CallLogWriter.saveCallRecord(callInfo, context);
	}
}
