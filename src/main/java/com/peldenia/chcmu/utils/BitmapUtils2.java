package com.peldenia.chcmu.utils;

/**
 * Sampled decoding of chat images; see com.torbevio.im.utils.BitmapUtils.
 */
public class BitmapUtils2 extends com.torbevio.im.utils.BitmapUtils {
}
