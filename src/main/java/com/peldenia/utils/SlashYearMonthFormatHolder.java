/*
 * Gives each thread its own lazily built SimpleDateFormat for yyyy/MM year-month strings.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class SlashYearMonthFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy/MM");
	}
}
