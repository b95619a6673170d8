package com.talvanex.ttyh.utils;

/**
 * Only label, status, note and count can change after construction. The other fields are fixed by
 * the constructor.
 */
public final class CouponItem {
	private String phone;
	private String name;
	private String address;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String key;
	private String label;
	private String status;
	private String note;
	public int count;
	
	/**
	 * Argument order differs from field order: key comes first and name seventh, so positional
	 * callers must follow this order. Label starts at a fixed default, status and note start
	 * empty, and count starts at 0.
	 */
	public CouponItem(final String key, final String phone,
			final String address, final String city, final String state,
			final String zip, final String name, final String country) {
		this.label = "\u6536\u8fdb\u53e3\u888b";
		this.status = "";
		this.note = "";
		this.count = 0;
		this.phone = phone;
		this.name = name;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.country = country;
		this.key = key;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getName() {
		return this.name;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	public final String getKey() {
		return this.key;
	}

	public final void setNote(final String note) {
		this.note = note;
	}

	public final String getCity() {
		return this.city;
	}

	public final String getState() {
		return this.state;
	}

	public final String getZip() {
		return this.zip;
	}

	public final String getCountry() {
		return this.country;
	}

	public final String getStatus() {
		return this.status;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getNote() {
		return this.note;
	}
}
