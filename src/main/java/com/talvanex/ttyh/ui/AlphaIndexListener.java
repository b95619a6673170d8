/*
 * Scrolls the contact list to the first row of a selected letter and shows that letter in an
 * overlay until a delayed task hides it again.
 */
package com.talvanex.ttyh.ui;

import android.view.View;

final class AlphaIndexListener implements LetterListener {

	final ContactActivity activity;

	AlphaIndexListener(ContactActivity contactActivity) {
		super();
		this.activity = contactActivity;
	}

	@Override
	public final void onLetterSelected(String letter) {
		if (activity.indexMap.get(letter) != null) {
			int index = (Integer)activity.indexMap.get(letter);
			activity.listView.setSelection(index);
			activity.overlayView.setText(activity.sectionLetters[index]);
			activity.overlayView.setVisibility(View.VISIBLE);
			// Removing the pending hide before posting it restarts the 1500 ms delay on every
			// selection.
			activity.handler.removeCallbacks(activity.hideHintTask);
			activity.handler.postDelayed(activity.hideHintTask, 1500);
		}
	}
}
