package com.peldenia.chcmu.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Turns names into lower-case pinyin without tones or spaces, used as sort keys and index
 * letters. Latin letters and digits are kept.
 */
public class PinyinFormatter {

	private static PinyinFormatter instance;

	private Transliterator transliterator;

	private PinyinFormatter() {
		try {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		} catch (RuntimeException e) {
			transliterator = null;
		}
	}

	public static synchronized PinyinFormatter getInstance() {
		if (instance == null) {
			instance = new PinyinFormatter();
		}
		return instance;
	}

	/**
	 * "张三" gives "zhangsan"; null gives "".
	 */
	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		String latin = transliterator != null ? transliterator.transliterate(text) : text;
		StringBuilder builder = new StringBuilder(latin.length());
		for (int i = 0; i < latin.length(); i++) {
			char c = latin.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				builder.append(c);
			}
		}
		return builder.toString().toLowerCase(Locale.US);
	}

	public static String toPinyinUpperCase(String text) {
		return getInstance().toPinyin(text).toUpperCase(Locale.US);
	}
}
