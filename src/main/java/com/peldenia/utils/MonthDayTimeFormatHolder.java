/*
 * Gives each thread its own SimpleDateFormat for month-day dates followed by HH:mm times.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class MonthDayTimeFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("MM月dd日 HH:mm");
	}
}
