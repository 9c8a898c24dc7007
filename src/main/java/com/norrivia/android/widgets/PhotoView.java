/*
 * Shows a photo fitted into the view and turns single taps into photo-tap callbacks. Touch events
 * go first to a GestureDetector whose TapListener claims every down, so confirmed single taps and
 * long presses reach it. A confirmed tap is checked against the drawable's on-screen bounds and
 * reported either as a fraction of the photo's size or as an outside tap.
 */
package com.norrivia.android.widgets;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen photo, fitted to the view. A tap on the photo reports where it fell as fractions
 * of the photo's width and height; a tap beside it reports an outside tap.
 */
public class PhotoView extends ImageView {

    private final GestureDetector gestureDetector;

    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector consumes the event whenever its listener returns true; otherwise the
        // ImageView's own touch handling runs.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the rest of the gesture coming; without it no tap or
            // long press would be detected.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (onPhotoTapListener == null) {
                return false;
            }
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // The drawable's intrinsic rectangle is passed through the image matrix and
                // shifted by the padding, giving where it is drawn in view coordinates; e.g. a
                // 100x50 photo scaled 2x in a view with 10 px left padding spans x 10 to 210.
                RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                getImageMatrix().mapRect(bounds);
                bounds.offset(getPaddingLeft(), getPaddingTop());
                if (bounds.contains(e.getX(), e.getY())) {
                    // Fractions run from 0 to 1: a tap at x 110 in that span gives (110 - 10) /
                    // 200 = 0.5.
                    onPhotoTapListener.onPhotoTap(PhotoView.this, (e.getX() - bounds.left) / bounds.width(),
                            (e.getY() - bounds.top) / bounds.height());
                    return true;
                }
            }
            // Reached both when there is no drawable and when the tap falls beside the photo.
            onPhotoTapListener.onOutsidePhotoTap();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            performLongClick();
        }
    }
}
