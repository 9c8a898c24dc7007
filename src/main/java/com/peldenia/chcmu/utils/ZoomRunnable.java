/*
 * Animates a zoom by posting itself to the image view's handler again and again. Each run zooms to
 * a scale based on the time since startTime, until duration has passed.
 */
package com.peldenia.chcmu.utils;

class ZoomRunnable implements Runnable {

    final ImageViewTouchBase imageView;
    final float duration;
    final float startScale;
    final float deltaScale;
    final float centerX;
    final float centerY;
    final long startTime;

    ZoomRunnable(ImageViewTouchBase imageView, float duration, long startTime, float startScale, float deltaScale, float centerX, float centerY) {
        this.imageView = imageView;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        long t = System.currentTimeMillis();
        // The elapsed time is capped at duration, so the last frame lands exactly on startScale +
        // deltaScale * duration. deltaScale is a per-millisecond rate: with a start of 1, a delta
        // of 0.005 and a duration of 200, the scale is 1.5 at 100ms and 2.0 at the end.
        float f = Math.min(duration, t - startTime);
        float f2 = startScale + deltaScale * f;
        imageView.zoomTo(f2, centerX, centerY);
        if (f < duration) {
            imageView.mHandler.post(this);
        }
    }

}
