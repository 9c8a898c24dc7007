/*
 * Gives each thread its own SimpleDateFormat for a yyyy/MM/dd date and HH:mm:ss, three tabs apart.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class SlashDateTimeWideFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy/MM/dd\t\t\tHH:mm:ss");
	}
}
