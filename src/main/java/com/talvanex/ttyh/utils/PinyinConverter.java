/*
 * Splits a string into one PinyinToken per char, using a lazily created, process-wide pinyin4j
 * format set to upper case, no tone marks and v for ü.
 */
package com.talvanex.ttyh.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 汉字转拼音
 */
public final class PinyinConverter {
	private static PinyinConverter instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinConverter() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * synchronized so two first callers cannot each build an instance.
	 */
	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	public ArrayList toTokens(String input) {
		ArrayList tokens = new ArrayList();
		// null gives an empty list, the same result as an empty string.
		if (input == null) {
			return tokens;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String text = String.valueOf(c);
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A char pinyin4j can read becomes type 2 with only its first reading kept. Otherwise,
			// including after a format exception, ASCII letters become type 1 and everything else,
			// digits and spaces included, becomes type 3.
			if (pinyins != null && pinyins.length > 0) {
				tokens.add(new PinyinToken(2, text, pinyins[0]));
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				tokens.add(new PinyinToken(1, text, null));
			} else {
				tokens.add(new PinyinToken(3, text, null));
			}
		}
		return tokens;
	}
}
