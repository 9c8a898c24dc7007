package com.peldenia.chcmu.utils;

import dt.peldenia.com.basemodule.util.BitmapHelper;

/**
 * Bitmap scaling; see BitmapHelper.
 */
public class BitmapUtils extends BitmapHelper {
}
