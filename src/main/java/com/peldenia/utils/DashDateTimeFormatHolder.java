/*
 * Gives each thread its own SimpleDateFormat for a yyyy-MM-dd date and an HH:mm:ss time joined by
 * a tab.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class DashDateTimeFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss");
	}
}
