package com.talvanex.ttyh.services;

/**
 * 启动socket线程
 * 
 */
final class SocketLoop implements Runnable {

	final SocketService service;

	SocketLoop(SocketService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// createMsgListener is called again each time it returns, until onDestroy sets stopped.
		// The flag is checked only between calls.
		while (!this.service.stopped)
			this.service.createMsgListener(SocketService.account, "1234", "1234", "1234", "1234",
					1, service.serverIp, service.serverPort, "");
	}
}
