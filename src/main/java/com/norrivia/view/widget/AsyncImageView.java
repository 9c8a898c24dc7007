/*
 * Loads an image into a Fresco drawee through a request from FrescoImageLoader for a bucket type,
 * with PUBLIC used when none is given.
 */
package com.norrivia.view.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.android.library.fresco.FrescoImageLoader;

/**
 * Drawee view that loads an image by url or OSS key, showing a default image while loading and
 * when loading fails.
 */
public class AsyncImageView extends SimpleDraweeView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows a public image, or nothing for an empty url.
     */
    public void setImageUrl(String url) {
        show(BucketType.PUBLIC, url);
    }

    public void loadImage(String url, int defaultRes) {
        loadImage(BucketType.PUBLIC, url, defaultRes);
    }

    public void loadImage(BucketType type, String url, int defaultRes) {
        // A value of 0 means no default image, so the hierarchy keeps whatever placeholder and
        // failure images it already had.
        if (defaultRes != 0) {
            getHierarchy().setPlaceholderImage(defaultRes);
            getHierarchy().setFailureImage(defaultRes);
        }
        show(type, url);
    }

    private void show(BucketType type, String url) {
        // A null or empty url clears the image instead of building a request.
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
            return;
        }
        // Passing the old controller lets Fresco reuse it instead of creating a new one for each
        // load.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(FrescoImageLoader.buildImageRequest(url, type, null, null))
                .build());
    }
}
