/*
 * Gives each thread its own lazily built SimpleDateFormat for HH:mm times.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class TimeOfDayFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("HH:mm");
	}
}
