package com.norrivia.app.compress;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Writes a bitmap to a file and returns the file's path.
 */
public interface ISave {

    String compress(Bitmap bitmap) throws IOException;
}
