package com.talvanex.ttyh.ui;

import android.view.View;

/**
 * Click handler that asks the owning ContactDetailActivity to toggle the favorite state of its
 * current contact.
 */
final class FavoriteToggleListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	FavoriteToggleListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.toggleFavorite(activity.contactId);
	}
}
