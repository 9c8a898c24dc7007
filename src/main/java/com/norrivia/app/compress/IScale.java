package com.norrivia.app.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file and scales it down.
 */
public interface IScale {

    Bitmap decode(String path, BitmapFactory.Options options);
}
