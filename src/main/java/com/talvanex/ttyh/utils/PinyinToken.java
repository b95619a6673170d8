package com.talvanex.ttyh.utils;

/**
 * One character of a converted text: type 1 Latin, 2 Han, 3 other; its source text and, for Han,
 * its upper-case pinyin without tone.
 */
public final class PinyinToken {
	public int type;
	public String text;
	public String pinyin;

	/**
	 * Package-private, so only code in this package can build tokens.
	 */
	PinyinToken(int type, String text, String pinyin) {
		this.type = type;
		this.text = text;
		this.pinyin = pinyin;
	}
}
