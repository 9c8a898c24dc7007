/*
 * Decodes a file with the given options, then shrinks the bitmap by one uniform factor so its
 * pixel count stays within maxWith times maxHeight. Smaller images keep their size.
 */
package com.peldenia.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

public class ScaleBitmapDecoder implements BitmapDecoder {
    private static final String TAG = "CompressTaskScale";

    private final int square;

    public ScaleBitmapDecoder(int maxWith, int maxHeight) {
        this.square = maxWith * maxHeight;
    }

    @Override
    public Bitmap decode(String path, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();
            float scale = calculateScale(bmWidth, bmHeight);
            Log.d(TAG, "scale=" + scale);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Filtering is on so that the downscaled pixels are smoothed.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
        }
        return bitmap;
    }

    /**
     * Example with a 1280x1280 limit: a 2000x1500 bitmap gives v = 1638400 / 3000000 ≈ 0.546, so
     * scale ≈ 0.739 and the result is about 1478x1108.
     */
    private float calculateScale(int bmWidth, int bmHeight) {
        float scale;
        float v = square * 1f / (bmWidth * bmHeight);
        if (v > 1) {
            scale = 1f;
        } else {
            scale = (float) Math.sqrt(v);
        }
        return scale;
    }

}
