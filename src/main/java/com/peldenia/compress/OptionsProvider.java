/*
 * Builds BitmapFactory decode options suited to the image at a given path.
 */
package com.peldenia.compress;

import android.graphics.BitmapFactory;

public interface OptionsProvider {
    BitmapFactory.Options getOptions(String path);
}
