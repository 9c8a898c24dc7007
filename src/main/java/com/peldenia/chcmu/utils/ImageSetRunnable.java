package com.peldenia.chcmu.utils;

/**
 * Runs setImageResetBase with the stored listener and animate flag when the posted runnable
 * executes.
 */
class ImageSetRunnable implements Runnable {

    final ImageViewTouchBase imageView;
    final DeleteDiseaseListener listener;
    final boolean animate;

    ImageSetRunnable(ImageViewTouchBase imageView, DeleteDiseaseListener listener, boolean animate) {
        this.imageView = imageView;
        this.listener = listener;
        this.animate = animate;
    }

    @Override
    public void run() {
        imageView.setImageResetBase(listener, animate);
    }

}
