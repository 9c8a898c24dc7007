/*
 * Reads an image's bounds without decoding pixels, picks an inSampleSize from the width limit, and
 * returns options ready for a full decode.
 */
package com.peldenia.compress;

import android.graphics.BitmapFactory;

public class SampleSizeOptionsProvider implements OptionsProvider {

    private final float maxWith;

    public SampleSizeOptionsProvider(int maxWith) {
        this.maxWith = maxWith;
    }

    @Override
    public BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int imageHeight = opt.outHeight;
        int imageWidth = opt.outWidth;
        opt.inSampleSize = calculateSimpleSize(imageWidth, imageHeight);
        opt.inJustDecodeBounds = false;
        return opt;
    }

    /**
     * Example with maxWith 1080 and a 4000x3000 image: scale starts at 0.36, drops to 0.27 because
     * 0.36 * 4000 exceeds 1080, gives (int)(2.16 + 0.667) = 2, and 8 / 2 = 4. The result is always
     * 1, 2, 4 or 8.
     */
    private int calculateSimpleSize(int width, int height) {
        float scale = 1f;
        scale = Math.max(maxWith / width, maxWith / height);
        if (scale * width > maxWith) scale = maxWith / width;
        if (scale * height > 2048) scale = maxWith / height;
        int simpleSize = (int) (8 * scale + 0.6666667f);

        if (simpleSize > 8) {
            simpleSize = 1;
        } else if (simpleSize < 1) {
            simpleSize = 8;
        } else {
            simpleSize = 8 / simpleSize;
        }
        return simpleSize;
    }

}
