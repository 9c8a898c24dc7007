/*
 * Helps shrink chat images in three steps. getOptions reads only an image's bounds.
 * getBitmapByPath decodes the image with a power-of-two sample size that fits the given maximums,
 * so it needs options whose outWidth and outHeight are already filled. setExif then copies the
 * orientation tag from the source file to the compressed file.
 */
package com.torbevio.im.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import dt.peldenia.com.basemodule.util.BitmapHelper;

import java.io.IOException;

/**
 * Description: 聊天图片压缩工具类
 */
public class BitmapUtils {

    /**
     * 只读取图片的尺寸
     */
    public static BitmapFactory.Options getOptions(String path) {
        return BitmapHelper.getBitmapOptions(path);
    }

    /**
     * 按最大宽高取样解码图片
     */
    public static Bitmap getBitmapByPath(String path, BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still reach a maximum; for
        // 4000x3000 with maximums 1000x1000, 2000 gives 2, 1000 gives 4, then 500 and 375 stop it
        // at 4, decoding about 1000x750.
        while (width / (sampleSize * 2) >= maxWidth || height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // Bounds-only mode must be off, or decodeFile returns no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把原图的旋转信息写到压缩后的图片上
     */
    public static void setExif(String sourcePath, String targetPath) throws IOException {
        ExifInterface source = new ExifInterface(sourcePath);
        String orientation = source.getAttribute(ExifInterface.TAG_ORIENTATION);
        if (orientation != null) {
            ExifInterface target = new ExifInterface(targetPath);
            target.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            target.saveAttributes();
        }
    }
}
