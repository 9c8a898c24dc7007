/*
 * Gives the photo picker its thumbnails by loading local files through Fresco, at a square size
 * fixed once per loader from the screen width.
 */
package com.peldenia;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;

import java.io.File;

import me.crosswall.photo.pick.ImageLoader;

public class PickImageLoader implements ImageLoader {

    private final ResizeOptions resizeOptions;

    public PickImageLoader(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Four columns share the screen width minus 39dp. For example, 1080px wide at density 3
        // gives (1080 - 117) / 4 = 240px square.
        int reqWidth = (int) (metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                39, metrics)) / 4;
        resizeOptions = ResizeOptionsUtils.fromPx(reqWidth, reqWidth);
    }


    @Override
    public void displayImage(Context context, String path, int position, final SimpleDraweeView imageView, int width, int height) {
        // The width and height arguments are ignored, and decoding always uses the constructor's
        // resize options.
        Uri uri = Uri.fromFile(new File(path));
        FrescoImageLoader.displayLocalImage(imageView, uri.toString(), resizeOptions);
    }

    /**
     * Left empty because this class holds no cache of its own.
     */
    @Override
    public void clearMemoryCache() {

    }
}
