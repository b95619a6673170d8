package com.talvanex.ttyh.services;

/**
 * Runs UpdateService.download off the main thread. One thread is started per accepted start
 * request.
 */
final class DownloadThread extends Thread {

	final UpdateService service;

	DownloadThread(UpdateService s) {
		this.service = s;
	}

	@Override
	public final void run() {
		service.download();
	}
}
