package com.peldenia.chcmu.utils;

/**
 * Network state checks; see com.norrivia.app.utils.NetworkUtil.
 */
public class NetworkUtils extends com.norrivia.app.utils.NetworkUtil {
}
