package com.talvanex.ttyh.services;

final class StartRunnable implements Runnable {

	StartRunnable(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.showStartNotification();
		// The repeating progress broadcasts start only after the start notification is shown.
		service.handler.post(service.progressTask);
	}

	final UpdateService service;
}
