/*
 * Holds one call record: number, name, time, type and a dialed flag; markOutgoing sets the type to
 * the platform's CallLog outgoing constant.
 */
package com.talvanex.ttyh.model;

import android.provider.CallLog;

public final class CallInfo {
	/**
	 * Holds a CallLog.Calls type constant; it stays 0 until markOutgoing is called.
	 */
	private int type;
	private long time;
	private String name;
	private String number;
	private boolean dialed;

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final void setDialed(boolean dialed) {
		this.dialed = dialed;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	public final long getTime() {
		return time;
	}
	
	public final int getType() {
		return type;
	}

	public final void markOutgoing() {
		type = CallLog.Calls.OUTGOING_TYPE;
	}

}
