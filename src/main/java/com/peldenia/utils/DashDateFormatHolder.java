/*
 * Gives each thread its own lazily created SimpleDateFormat for yyyy-MM-dd dates.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class DashDateFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
