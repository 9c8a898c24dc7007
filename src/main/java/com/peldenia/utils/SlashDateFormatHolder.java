/*
 * Gives each thread its own lazily built SimpleDateFormat for yyyy/MM/dd dates.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class SlashDateFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("yyyy/MM/dd");
	}
}
