/*
 * Click listener that empties the keyboard screen's address input by setting its text to null.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class KeyboardClickListener implements View.OnClickListener {
	final KeyboardActivity activity;

	KeyboardClickListener(KeyboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.addressInput.setText(null);
	}
}
