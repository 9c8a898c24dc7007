package com.norrivia.android.library.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Shows images in SimpleDraweeViews. An OSS key becomes an "oss" host uri (https for the private
 * bucket, http for the public one), which NorriviaHttpNetworkFetcher turns into the real address.
 * The first ResizeOptions sets the decode size; the second asks the public image service for a
 * thumbnail of that size.
 */
public class FrescoImageLoader {

    /**
     * The uri of an image: a complete uri is kept, a key is placed on the bucket's "oss" host.
     */
    static Uri buildUri(String url, BucketType type, ResizeOptions ossResizeOptions) {
        if (type == BucketType.NONE || url.contains("://")) {
            return Uri.parse(url);
        }
        if (type == BucketType.PRIVATE) {
            return Uri.parse(String.format("https://oss/%s", url));
        }
        String key = ossResizeOptions == null ? url
                : String.format("%s@%sw_%sh_80q.jpg", url, ossResizeOptions.width, ossResizeOptions.height);
        return Uri.parse(String.format("http://oss/%s", key));
    }

    public static ImageRequest buildImageRequest(String url, BucketType type, ResizeOptions resizeOptions,
                                                 ResizeOptions ossResizeOptions) {
        return ImageRequestBuilder.newBuilderWithSource(buildUri(url, type, ossResizeOptions))
                .setResizeOptions(resizeOptions)
                .build();
    }

    private static void show(SimpleDraweeView view, String url, BucketType type, ResizeOptions resizeOptions,
                             ResizeOptions ossResizeOptions) {
        if (TextUtils.isEmpty(url)) {
            // Nothing to load: the view shows its placeholder.
            view.setImageURI((Uri) null);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(buildImageRequest(url, type, resizeOptions, ossResizeOptions))
                .build());
    }

    /**
     * A public image.
     */
    public static void displayImage(SimpleDraweeView view, String url) {
        show(view, url, BucketType.PUBLIC, null, null);
    }

    public static void displayImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        show(view, url, BucketType.PUBLIC, resizeOptions, null);
    }

    public static void displayImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions,
                                    ResizeOptions ossResizeOptions) {
        show(view, url, BucketType.PUBLIC, resizeOptions, ossResizeOptions);
    }

    /**
     * A private image.
     */
    public static void displayPrivateImage(SimpleDraweeView view, String url) {
        show(view, url, BucketType.PRIVATE, null, null);
    }

    public static void displayPrivateImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions,
                                           ResizeOptions ossResizeOptions) {
        show(view, url, BucketType.PRIVATE, resizeOptions, ossResizeOptions);
    }

    /**
     * A local image given by its uri, e.g. "file:///...".
     */
    public static void displayLocalImage(SimpleDraweeView view, String uri) {
        show(view, uri, BucketType.NONE, null, null);
    }

    public static void displayLocalImage(SimpleDraweeView view, String uri, ResizeOptions resizeOptions) {
        show(view, uri, BucketType.NONE, resizeOptions, null);
    }
}
