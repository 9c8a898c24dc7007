/*
 * Turns a file path plus prepared decode options into a Bitmap, or null when nothing was decoded.
 */
package com.peldenia.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface BitmapDecoder {
    Bitmap decode(String path, BitmapFactory.Options options);
}
