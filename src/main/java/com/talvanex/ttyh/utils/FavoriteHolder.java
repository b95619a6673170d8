package com.talvanex.ttyh.utils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one YhjTypeAdapter row. All view fields start null until assigned.
 */
final class FavoriteHolder {
	TextView title;
	TextView subtitle;
	TextView time;
	Button action;
	ImageView icon;
	final YhjTypeAdapter owner;

	private FavoriteHolder(
			final YhjTypeAdapter yhjTypeAdapter) {
		this.owner = yhjTypeAdapter;
	}

	// Package-visible entry point used by the adapter; the byte is ignored.
	FavoriteHolder(final YhjTypeAdapter yhjTypeAdapter, final byte unused) {
		this(yhjTypeAdapter);
	}
}
