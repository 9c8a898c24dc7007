/*
 * Applies decoded bitmaps to grid cells, but only when the source path in args[0] still matches
 * the ImageView tag set in ImageGridAdapter.getView; a mismatch, a null bitmap or a null view is
 * only logged.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class GridImageCallback implements ImageLoader2.ImageLoadCallback{
    final ImageGridAdapter adapter;
    GridImageCallback(ImageGridAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onImageLoaded(ImageView view, Bitmap bmp, Object... args) {
        if (bmp != null && view != null) {
            String original = (String) args[0];
            if (original != null && original.equals((String) view.getTag())){
                view.setImageBitmap(bmp);
            }
            else
                Log.e(adapter.TAG, "callback, bmp not match");
        } else {
            Log.e(adapter.TAG, "callback, bmp null");
        }
    }
}
