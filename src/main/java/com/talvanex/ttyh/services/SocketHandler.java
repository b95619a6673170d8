package com.talvanex.ttyh.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SocketHandler extends Handler {

	final SocketService s;

	public SocketHandler(SocketService s, Looper looper) {
		super(looper);
		this.s = s;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.what;
		// Every message falls to the default branch and is ignored.
		switch (type) {
		default:
			break;
		}
	};

}
