package com.talvanex.ttyh.model;

public final class SimpleCallbackRequest extends CallbackRequest {
	private SimpleCallbackRequest(String number) {
		super(number);
	}

	public SimpleCallbackRequest(String number, byte b) {
		this(number);
	}
}
