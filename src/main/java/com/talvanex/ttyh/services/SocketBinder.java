package com.talvanex.ttyh.services;

import android.os.Binder;

/**
 * Keeps the service reachable from bound clients. onBind returns this same instance every time.
 */
public final class SocketBinder extends Binder {
	final SocketService service;
	
	public SocketBinder(SocketService service) {
		this.service = service;
	}
}
