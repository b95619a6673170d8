package com.talvanex.ttyh.ui;

import android.widget.TextView;

final class ContactViewHolder2 {

	TextView alphaView;

	TextView nameView;

	final ContactAdapter adapter;

	private ContactViewHolder2(ContactAdapter contactAdapter) {
		super();
		adapter = contactAdapter;
	}

	ContactViewHolder2(ContactAdapter contactAdapter, byte b) {
		this(contactAdapter);
	}
}
