/*
 * Gives each thread its own SimpleDateFormat for yyyy-MM-dd HH:mm:ss, which formatTimeString
 * parses with.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class SpacedDateTimeFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
