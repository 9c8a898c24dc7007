package com.norrivia.app.compress;

import android.graphics.BitmapFactory;

/**
 * Chooses the decode options, chiefly inSampleSize, for an image file.
 */
public interface ISampleSize {

    BitmapFactory.Options getOptions(String path);
}
