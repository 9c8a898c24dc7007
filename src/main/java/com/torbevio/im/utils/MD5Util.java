package com.torbevio.im.utils;

/**
 * Description: MD5 摘要（32 位小写十六进制）; see com.norrivia.utils.MD5Util.
 */
public class MD5Util extends com.norrivia.utils.MD5Util {
}
