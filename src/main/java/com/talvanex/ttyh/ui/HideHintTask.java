/*
 * Hides the letter overlay; AlphaIndexListener posts this task 1500 ms after each letter
 * selection.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class HideHintTask implements Runnable {

	final ContactActivity activity;

	HideHintTask(ContactActivity contactActivity) {
		super();
		activity = contactActivity;
	}

	@Override
	public final void run() {
		activity.overlayView.setVisibility(View.GONE);
	}
}
