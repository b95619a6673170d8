package com.talvanex.ttyh.ui;

import android.view.View;

final class HideHintTask implements Runnable {

	final ContactActivity activity;

	private HideHintTask(ContactActivity contactActivity) {
		super();
		activity = contactActivity;
	}

	HideHintTask(ContactActivity contactActivity, byte b) {
		this(contactActivity);
	}

	@Override
	public final void run() {
		activity.overlayView.setVisibility(View.GONE);
	}
}
