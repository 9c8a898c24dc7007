package com.peldenia.chcmu.utils;

import com.norrivia.utils.MD5Util;

/**
 * MD5 of a string as 32 lower-case hex digits; see MD5Util.
 */
public class Md5Utils extends MD5Util {
}
