/*
 * Gives each thread its own SimpleDateFormat for a yyyy/MM/dd date and HH:mm:ss, tab-separated.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class SlashDateTimeFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy/MM/dd\tHH:mm:ss");
	}
}
