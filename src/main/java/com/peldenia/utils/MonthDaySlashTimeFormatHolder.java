/*
 * Gives each thread its own SimpleDateFormat for MM/dd dates followed by HH:mm times.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class MonthDaySlashTimeFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("MM/dd  HH:mm");
	}
}
