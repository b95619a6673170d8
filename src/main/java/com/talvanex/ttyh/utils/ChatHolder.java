/*
 * Keeps the two text views of one chat row so MsgAdapter can reuse it.
 */
package com.talvanex.ttyh.utils;

import android.widget.TextView;

final class ChatHolder {
	TextView content;
	TextView message;
	final MsgAdapter adapter;

	ChatHolder(
			final MsgAdapter adapter) {
		this.adapter = adapter;
	}
}
