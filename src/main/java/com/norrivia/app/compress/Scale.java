/*
 * Decodes an image with the given options, then shrinks it evenly in both directions so its pixel
 * count fits within width times height. It never enlarges the image.
 */
package com.norrivia.app.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

public class Scale implements IScale {

	private static final String TAG = "CompressTaskScale";
	private final int square;

	public Scale(int width, int height) {
		super();
		square=width*height;
	}

	@Override
	public Bitmap decode(String s, BitmapFactory.Options options) {
		Bitmap c = BitmapFactory.decodeFile(s, options);
		int width = c.getWidth();
		int height = c.getHeight();
		float scale = calculateScale(width, height);
		Log.d(TAG, "scale=" + scale);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// createBitmap applies the matrix to make the scaled copy, with filtering turned on.
		c = Bitmap.createBitmap(c, 0, 0, width, height, matrix, true);
		return c;
	}

	private float calculateScale(int width, int height) {
		// Example: with a 1000x1000 limit and a 2000x2000 bitmap, f is 0.25, the scale is 0.5 and
		// the result is 1000x1000. An f above 1 returns 1.
		float f = square*1f / (width * height);
		return f > 1 ? 1 : (float) Math.sqrt(f);
	}

}
