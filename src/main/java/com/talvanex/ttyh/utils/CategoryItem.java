package com.talvanex.ttyh.utils;

/**
 * One entry of a grid or list: title, text (or the image's URL), page URL, key and icon key. The
 * icon key is a bundled icon's key or, once set, a downloaded image's path; the id picks a
 * jianfenN icon (-1 none).
 */
public final class CategoryItem {
	private String title;
	private String text;
	private String url;
	private String key;
	private String iconKey;
	private int id = -1;

	public CategoryItem(String title, String text, String url, String key,
			String iconKey) {
		this.title = title;
		this.text = text;
		this.url = url;
		this.key = key;
		this.iconKey = iconKey;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getText() {
		return this.text;
	}

	/**
	 * Reads the same field as getText: for image entries the text holds the image's URL.
	 */
	public final String getImageUrl() {
		return this.text;
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getKey() {
		return this.key;
	}

	public final String getIconKey() {
		return this.iconKey;
	}

	/**
	 * Overwrites the icon key, so the bundled key is lost once a path is set.
	 */
	public final void setImagePath(String path) {
		this.iconKey = path;
	}

	public final int getId() {
		return this.id;
	}

	/**
	 * Same value as getId, and -1 until setId is called.
	 */
	public final int getIconIndex() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}
}
