/*
 * Receives decoded bitmaps for bucket rows and shows one only if the ImageView's tag still equals
 * the path passed in args[0]; otherwise, or when the bitmap or view is null, it just logs under
 * the adapter's TAG.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements ImageLoader2.ImageLoadCallback {
    final BucketAdapter adapter;
    BucketImageCallback(BucketAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bmp, Object... args) {
        if (bmp != null && view != null) {
            // args[0] is the source image path that DeliverThumbnailTask passes, the same string
            // BucketAdapter put in the tag.
            String original = (String)args[0];
            if (original != null && original.equals((String) view.getTag()))
                view.setImageBitmap(bmp);
            else
                Log.e(adapter.TAG,"callback, bmp not match");
        } else {
            Log.e(adapter.TAG,"callback, bmp null");
        }
    }
}
