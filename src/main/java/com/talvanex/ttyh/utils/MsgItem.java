package com.talvanex.ttyh.utils;

/**
 * One row of the message list: its text and its time.
 */
public final class MsgItem {
	private String content;
	private String message;

	/**
	 * The second argument holds the message's time, and getMessage returns it.
	 */
	public MsgItem(String content, String message) {
		this.content = content;
		this.message = message;
	}

	public final String getContent() {
		return this.content;
	}

	public final String getMessage() {
		return this.message;
	}
}
