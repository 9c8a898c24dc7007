/*
 * Gives each thread its own lazily built SimpleDateFormat for minutes and seconds.
 */
package com.peldenia.utils;

import java.text.SimpleDateFormat;

final class MinuteSecondFormatHolder extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	protected SimpleDateFormat createFormatter() {
		return new SimpleDateFormat("mm分ss秒");
	}
}
