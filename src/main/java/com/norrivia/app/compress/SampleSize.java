/*
 * Picks a BitmapFactory inSampleSize of 1, 2, 4 or 8 from the image's bounds and a target width,
 * so the full decode later loads fewer pixels.
 */
package com.norrivia.app.compress;

import android.graphics.BitmapFactory;

public class SampleSize implements ISampleSize {

	private final float maxWith;

	public SampleSize(int w) {
		this.maxWith = w;
	}

	@Override
	public BitmapFactory.Options getOptions(String s) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. The flag is
		// cleared afterwards so the returned options decode the full image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(s, options);
		options.inSampleSize = calculateSimpleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		return options;
	}

	private int calculateSimpleSize(int w, int h) {
		float a = Math.max(maxWith / w, maxWith / h);
		if (w * a > maxWith) {
			a = maxWith / w;
		}
		if (h * a > 2048) {
			a = maxWith / h;
		}
		// Example with width 1080 and a 4000x3000 image: a starts at 0.36 and is cut to 0.27. size
		// is (int)(2.16 + 0.67) = 2, so the result is 8 / 2 = 4.
		int size = (int) (8f * a + 0.66666666666f);
		return size > 8 ? 1 : size >= 1 ? 8 / size : 8;
	}

}
