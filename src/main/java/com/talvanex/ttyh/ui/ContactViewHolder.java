package com.talvanex.ttyh.ui;

import android.widget.TextView;

final class ContactViewHolder {

	TextView alphaView;

	TextView nameView;

	final ContactAdapter adapter;

	private ContactViewHolder(ContactAdapter contactAdapter) {
		super();
		adapter = contactAdapter;
	}

	ContactViewHolder(ContactAdapter contactAdapter, byte b) {
		this(contactAdapter);
	}
}
