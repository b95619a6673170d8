/*
 * Carries a number to call back and an optional CallbackListener, along with a sent flag that
 * starts false.
 */
package com.talvanex.ttyh.model;

import com.talvanex.ttyh.model.callback.CallbackListener;

public class CallbackRequest {
	private String number;
	private CallbackListener listener;
	private boolean sent;
	
	public CallbackRequest(String number) {
		this.number=number;
		// This constructor leaves the listener null, so callers of getListener must handle null.
		listener=null;
		sent=false;
	}
	
	public CallbackRequest(String number, CallbackListener listener) {
		this.number=number;
		this.listener=listener;
	}
	
	public final String getNumber() {
		return number;
	}
	
	public final CallbackListener getListener() {
		return listener;
	}
	
	public final boolean isSent() {
		return sent;
	}
}
