/*
 * Handler for recharge results: it copies the "recharge_resule" string from the message into
 * activity.rechargeResult, and for code 0 starts a worker thread running RechargeRunnable.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Message;

public final class RechargeResultHandler extends Handler {
	final MoreActivity activity;
	
	public RechargeResultHandler(MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.getData() != null) {
			// If the bundle lacks the key, rechargeResult becomes null.
			activity.rechargeResult = msg.getData().getString("recharge_resule");
		}

		switch (msg.what) {
		case 0:
			// Only code 0 starts the thread; every other code is consumed silently.
			new Thread(new RechargeRunnable(this)).start();
			break;
		default:
			break;
		}
	}
}
