/*
 * Long-press listener that vibrates for 20 ms and clears the address input. Returning false leaves
 * the event unconsumed.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class KeyboardLongClickListener implements View.OnLongClickListener {
	final KeyboardActivity activity;

	KeyboardLongClickListener(KeyboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		this.activity.vibrator.vibrate(20L);
		this.activity.addressInput.setText(null);
		return false;
	}
}
