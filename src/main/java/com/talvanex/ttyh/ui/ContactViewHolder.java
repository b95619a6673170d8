/*
 * Caches a list row's header and name TextViews so recycled rows skip findViewById.
 */
package com.talvanex.ttyh.ui;

import android.widget.TextView;

final class ContactViewHolder {

	TextView alphaView;

	TextView nameView;

	final ContactAdapter adapter;

	ContactViewHolder(ContactAdapter contactAdapter) {
		super();
		adapter = contactAdapter;
	}
}
