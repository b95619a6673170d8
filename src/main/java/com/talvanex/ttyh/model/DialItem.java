/*
 * Holds the phone, label and count for one dial entry; index starts at -1 and mode at 0, and
 * neither has an accessor.
 */
package com.talvanex.ttyh.model;

public final class DialItem {
	private int count;
	private int index = -1;
	private int mode = 0;
	private String label;
	private String phone;
	
	public final String getPhone() {
		return phone;
	}
	
	public final void setCount(int count) {
		this.count=count;
	}
	
	public final void setLabel(String label) {
		this.label=label;
	}
	
	public final void setPhone(String phone) {
		this.phone=phone;
	}
}
