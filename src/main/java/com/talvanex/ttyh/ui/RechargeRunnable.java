/*
 * Runs on the thread started by RechargeResultHandler and posts an EmptyRunnable to the activity's
 * handler.
 */
package com.talvanex.ttyh.ui;

final class RechargeRunnable implements Runnable {

	final RechargeResultHandler handler;
	
	RechargeRunnable(RechargeResultHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// Posting moves execution onto the thread of activity.handler.
		handler.activity.handler.post(new EmptyRunnable(this));

	}
}
