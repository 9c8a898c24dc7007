/*
 * Turns a Bitmap into a stored file and returns its path, throwing IOException on I/O failure.
 */
package com.peldenia.compress;

import android.graphics.Bitmap;

import java.io.IOException;

public interface ImageCompressor {
    String compress(Bitmap bitmap) throws IOException;
}
