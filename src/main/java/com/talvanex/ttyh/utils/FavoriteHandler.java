/*
 * On the given looper, sets a fixed label on the CouponItem at the message's "index" extra in the
 * owner's items list; what 0 and 1 choose different labels, and other values are ignored.
 */
package com.talvanex.ttyh.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FavoriteHandler extends Handler {
	final YhjTypeAdapter owner;

	public FavoriteHandler(YhjTypeAdapter favoriteAdapter, Looper looper) {
		super(looper);
		this.owner = favoriteAdapter;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			final int index1 = message.getData().getInt("index");
			final CouponItem item1 = (CouponItem) this.owner.items.get(index1);
			item1.setLabel("\u6536\u85cf\u5931\u8d25");
			// Wakes every thread waiting on this handler, while what 1 wakes only one.
			synchronized (this) {
				this.notifyAll();
			}
			break;
		case 1:
			final int index2 = message.getData().getInt("index");
			final CouponItem item2 = (CouponItem) this.owner.items.get(index2);
			item2.setLabel("\u5df2\u6536\u85cf");
			synchronized (this) {
				this.notify();
			}
			break;
		}
    }
}
