package com.talvanex.ttyh.utils;

import android.widget.TextView;

/**
 * Caches the two text views of one chat row. It is stored as the row's tag.
 */
final class ChatHolder {
	TextView content;
	TextView message;
	final MsgAdapter adapter;

	private ChatHolder(
			final MsgAdapter adapter) {
		this.adapter = adapter;
	}

	// Package-visible entry point used by the adapter; the byte is ignored.
	ChatHolder(final MsgAdapter adapter, final byte unused) {
		this(adapter);
	}
}
