/*
 * A CallbackRequest built from a number alone, so its listener is null.
 */
package com.talvanex.ttyh.model;

public final class SimpleCallbackRequest extends CallbackRequest {
	public SimpleCallbackRequest(String number) {
		super(number);
	}
}
