/*
 * Holds three text views, a button and an image view together with the YhjTypeAdapter given to its
 * constructor.
 */
package com.talvanex.ttyh.utils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteHolder {
	TextView title;
	TextView subtitle;
	TextView time;
	Button action;
	ImageView icon;
	final YhjTypeAdapter owner;

	FavoriteHolder(
			final YhjTypeAdapter yhjTypeAdapter) {
		this.owner = yhjTypeAdapter;
	}
}
