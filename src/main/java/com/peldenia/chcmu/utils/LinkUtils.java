package com.peldenia.chcmu.utils;

import android.net.Uri;

/**
 * Builds the app's own norrivia:// links.
 */
public class LinkUtils {

	private static final String PLACEHOLDER_PATH = "/home";

	/**
	 * norrivia://web?url=...&title=..., which NotificationRouter opens in the web page.
	 */
	public static String buildWebUrl(String url, String title) {
		return new Uri.Builder()
				.scheme("norrivia")
				.authority("web")
				.appendQueryParameter("url", url)
				.appendQueryParameter("title", title)
				.build()
				.toString();
	}

	/**
	 * The path of a link that only leads to the home page.
	 */
	public static String getPlaceholderUrl() {
		return PLACEHOLDER_PATH;
	}
}
