package com.talvanex.ttyh.utils;

/**
 * Only label, status, imagePath and count can change after construction. The other fields are fixed by
 * the constructor.
 */
public final class CouponItem {
	private String title;
	private String name;
	private String address;
	private String city;
	private String price;
	private String imageUrl;
	private String expiry;
	private String typeId;
	private String label;
	private String status;
	private String imagePath;
	public int count;
	
	/**
	 * Argument order differs from field order: typeId comes first and name seventh, so positional
	 * callers must follow this order. Label starts at a fixed default, status and imagePath start
	 * empty, and count starts at 0.
	 */
	public CouponItem(final String typeId, final String title,
			final String address, final String city, final String price,
			final String imageUrl, final String name, final String expiry) {
		this.label = "\u6536\u8fdb\u53e3\u888b";
		this.status = "";
		this.imagePath = "";
		this.count = 0;
		this.title = title;
		this.name = name;
		this.address = address;
		this.city = city;
		this.price = price;
		this.imageUrl = imageUrl;
		this.expiry = expiry;
		this.typeId = typeId;
	}

	public final String getTitle() {
		return this.title;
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

	public final String getTypeId() {
		return this.typeId;
	}

	public final void setImagePath(final String imagePath) {
		this.imagePath = imagePath;
	}

	public final String getCity() {
		return this.city;
	}

	public final String getPrice() {
		return this.price;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final String getExpiry() {
		return this.expiry;
	}

	public final String getStatus() {
		return this.status;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getImagePath() {
		return this.imagePath;
	}
}
