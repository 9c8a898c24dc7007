/*
 * Delays a call to setImageResetBase with the stored bitmap and animate flag until run, so the
 * call can be posted to a handler. The field named listener holds the bitmap.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;

class ImageSetRunnable implements Runnable {

    final ImageViewTouchBase imageView;
    final Bitmap listener;
    final boolean animate;

    ImageSetRunnable(ImageViewTouchBase imageView, Bitmap listener, boolean animate) {
        this.imageView = imageView;
        this.listener = listener;
        this.animate = animate;
    }

    @Override
    public void run() {
        imageView.setImageResetBase(listener, animate);
    }

}
