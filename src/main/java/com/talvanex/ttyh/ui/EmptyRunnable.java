/*
 * Runnable that RechargeRunnable posts back to the activity's handler; running it does nothing.
 */
package com.talvanex.ttyh.ui;

final class EmptyRunnable implements Runnable {

	final RechargeRunnable runnable;
	
	EmptyRunnable(RechargeRunnable runnable){
		this.runnable = runnable;
	}
	
	@Override
	public final void run() {
	}
}
