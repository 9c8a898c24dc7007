/*
 * Decodes an image file in two passes: first only its bounds, then the pixels with a power-of-two
 * sample size so that neither side exceeds 1000.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 按采样率解析生成Bitmap，宽高均不超过1000
 */
public class BitmapDecoder {
	
	public static int max=0;
	public static boolean compressEnabled=true;
	
	public static Bitmap decodeSampledBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		File inputFile = new File(path);
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(inputFile));
		BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        int be = 0;
        int width = options.outWidth;
        int height = options.outHeight;
        // Finds the smallest shift bringing both sides to 1000 or less; e.g. 3000x2000 gives be=2,
        // since 3000>>1 is 1500 but 3000>>2 is 750.
        while ((width >> be) > 1000 || (height >> be) > 1000) {
            ++be;
        }
        // The first stream was read and closed, so the file is opened again.
        bis = new BufferedInputStream(new FileInputStream(inputFile));
		options.inSampleSize = (int) (Math.pow(2, be));
		options.inJustDecodeBounds = false;
		Bitmap bm;
		try {
			bm=BitmapFactory.decodeStream(bis, null, options);
		} finally {
			bis.close();
		}
       return bm;
	}

}
