/*
 * Gives each thread its own lazily built SimpleDateFormat for MM/dd month-day strings.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class SlashMonthDayFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("MM/dd");
	}
}
