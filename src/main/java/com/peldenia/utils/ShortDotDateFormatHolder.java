/*
 * Gives each thread its own lazily built SimpleDateFormat for yy.MM.dd dates.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class ShortDotDateFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yy.MM.dd");
	}
}
