package me.crosswall.photo.pick;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a photo of the device in a cell of the picker.
 */
public interface ImageLoader {

    /**
     * Loads the local file path into the view, sized for a cell of width by height.
     */
    void displayImage(Context context, String path, int position, SimpleDraweeView imageView, int width, int height);

    void clearMemoryCache();
}
