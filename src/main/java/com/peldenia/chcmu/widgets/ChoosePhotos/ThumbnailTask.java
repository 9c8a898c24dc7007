/*
 * Thread that produces one thumbnail bitmap, caches it in its ImageLoader2 under path and then, if
 * a callback is set, posts a DeliverThumbnailTask to the loader's handler to hand it over. With
 * decodeFromFile set it first decodes the ready thumbnail file and falls back to sampling the
 * source image. Otherwise it samples the source directly. The bitmap field is written here and
 * read by DeliverThumbnailTask after the post.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbnailTask extends Thread {

    final ImageLoader2 loader;
    final boolean decodeFromFile;
    final String filePath;
    final String sourcePath;
    final String path;
    final ImageLoader2.ImageLoadCallback callback;
    final ImageView view;
    /**
     * Written only by run; DeliverThumbnailTask reads it after the post.
     */
    Bitmap bitmap;

    ThumbnailTask(ImageLoader2 loader,boolean decodeFromFile, String filePath, String sourcePath,String path, ImageLoader2.ImageLoadCallback callback,ImageView view) {
        super();
        this.loader = loader;
        this.decodeFromFile = decodeFromFile;
        this.filePath = filePath;
        this.sourcePath = sourcePath;
        this.path=path;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (decodeFromFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                //not have thumbnail file
                if (bitmap == null) {
                    bitmap = loader.decodeSampledBitmap(sourcePath);
                }
            } else {
                bitmap = loader.decodeSampledBitmap(sourcePath);
            }
        } catch (Exception e) {
        }

        // A null result or an exception from decoding ends here, so
        // ChoosePhotosActivity.placeholderBitmap is what gets cached and delivered instead.
        if (bitmap == null) {
            bitmap = ChoosePhotosActivity.placeholderBitmap;
        }
        Log.e(loader.TAG,"-------thumb------"+bitmap);
        //put bitmap into cache
        loader.put(path,bitmap);

        //load callback
        if (callback != null) {
            loader.handler.post(new DeliverThumbnailTask(this));
        }
    }

}
