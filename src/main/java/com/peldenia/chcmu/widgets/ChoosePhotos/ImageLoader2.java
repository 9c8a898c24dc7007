package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Loads album thumbnails: from memory when cached, else on a worker thread from the thumbnail
 * file (falling back to the sampled source image), delivered to the callback on the main thread.
 */
class ImageLoader2 {

    final String TAG = ImageLoader2.class.getSimpleName();

    final Handler handler = new Handler(Looper.getMainLooper());

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    interface ImageLoadCallback {
        /**
         * args[0] is the source path of the image.
         */
        void onImageLoaded(ImageView view, Bitmap bmp, Object... args);
    }

    /**
     * Shows the thumbnail of sourcePath in the view; thumbnailPath may be empty.
     */
    void load(ImageView view, String thumbnailPath, String sourcePath, ImageLoadCallback callback) {
        String key = TextUtils.isEmpty(thumbnailPath) ? sourcePath : thumbnailPath;
        if (key == null) {
            return;
        }
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            if (callback != null) {
                callback.onImageLoaded(view, cached, sourcePath);
            }
            return;
        }
        new ThumbnailTask(this, !TextUtils.isEmpty(thumbnailPath), thumbnailPath, sourcePath, key,
                callback, view).start();
    }

    Bitmap decodeSampledBitmap(String path) throws IOException {
        return BitmapDecoder.decodeSampledBitmap(path);
    }

    void put(String path, Bitmap bitmap) {
        if (path != null && bitmap != null) {
            CACHE.put(path, bitmap);
        }
    }
}
