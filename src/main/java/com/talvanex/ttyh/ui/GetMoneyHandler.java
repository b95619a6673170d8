/*
 * Handler on the given looper that refreshes the get-money list. Message 1 copies the activity's
 * items into its adapter and notifies it. All other codes are ignored.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class GetMoneyHandler extends Handler {
	final GetMoneyActivity activity;

	public GetMoneyHandler(GetMoneyActivity activity, Looper loop) {
		super(loop);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		
		
		case 1:
			this.activity.adapter.setItems(this.activity.items);
			this.activity.adapter.notifyDataSetChanged();
			break;
		default:

			break;
		}
	}
}
