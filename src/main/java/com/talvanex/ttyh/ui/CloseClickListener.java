package com.talvanex.ttyh.ui;

import android.view.View;

/**
 * Click handler that finishes the owning ContactDetailActivity, which closes the contact detail
 * screen.
 */
final class CloseClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	CloseClickListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
