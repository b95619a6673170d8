/*
 * Handler on the given looper for the exchange screen. Message 0 copies the activity's item list
 * into its adapter, notifies it and reattaches it to the grid. Other codes are ignored.
 */
package com.talvanex.ttyh.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ExchangeHandler extends Handler {

	final ExchangeActivity activity;

	public ExchangeHandler(ExchangeActivity activity, Looper loop) {
		super(loop);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// ImageDownloader sends what 0 once it has walked every item, so this rebinding picks
			// up the paths it set.
			this.activity.adapter.setItems(this.activity.items);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.gridView.setAdapter(this.activity.adapter);
			break;
		default:
			break;
		}
	}
}
