/*
 * An image view for cropping that draws its crop frames over the picture and lets one touch
 * gesture move or resize a frame. onDraw draws the frames after the bitmap. On touch-down the view
 * picks the first frame whose hit mode is not HighlightView.INSIDE and sets that frame's mode.
 * Each later move applies the finger's delta to that frame, and any other action ends the gesture.
 * New bitmaps go through ImageViewTouchBase.setImageResetBase.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Shows the picture being cropped with its crop frames (HighlightView); the focused frame can be
 * moved and resized with a finger.
 */
public class CropImageView extends ImageViewTouchBase {

    /**
     * Frames are drawn in list order, so later frames are drawn on top, and touch-down checks them
     * in the same order.
     */
    final ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
    private HighlightView motionHighlightView;
    /**
     * Hit mode taken at touch-down and passed unchanged to every applyDrag of the same gesture.
     */
    private int motionEdge;
    /**
     * Last pointer position; each move applies only the distance since the previous event, so x
     * going from 100 to 104 drags by 4.
     */
    private float lastX;
    private float lastY;
    CropImagePresenter cropImage;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setCropImage(CropImagePresenter cropImage) {
        this.cropImage = cropImage;
    }

    void addHighlightView(HighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    /**
     * Shows a new bitmap in place of the old one and tells the presenter.
     */
    public void setBitmap(Bitmap bitmap, boolean resetSupp) {
        setImageResetBase(bitmap, resetSupp);
        // The presenter is told only when the bitmap differs from its own mBitmap, so handing it
        // back its own bitmap does not call onBitmapChanged.
        if (cropImage != null && cropImage.mBitmap != bitmap) {
            cropImage.onBitmapChanged(bitmap);
        }
    }

    /**
     * Shows the bitmap (e.g. after a rotation) with its crop frames moved along.
     */
    void updateBitmap(Bitmap bitmap) {
        setImageResetBase(bitmap, true);
        for (HighlightView hv : highlightViews) {
            // Each frame takes the new image matrix so that it stays lined up with the re-fitted
            // picture.
            hv.mMatrix.set(getImageMatrix());
            hv.invalidate();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (HighlightView hv : highlightViews) {
                    int edge = hv.getHitMode(event.getX(), event.getY());
                    if (edge != HighlightView.INSIDE) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        // A MOVE hit moves the frame; any other hit that is not INSIDE resizes it.
                        hv.setMode(edge == HighlightView.MOVE ? HighlightView.ModifyMode.Move
                                : HighlightView.ModifyMode.Grow);
                        // Stops at the first frame hit, so an overlapping frame later in the list
                        // is not picked.
                        break;
                    }
                }
                // Returns true even when no frame was hit, so the view still receives the rest of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    motionHighlightView.applyDrag(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            // Covers up, cancel and every other action: the frame's mode is cleared and the
            // gesture ends.
            default:
                if (motionHighlightView != null) {
                    motionHighlightView.setMode(HighlightView.ModifyMode.None);
                }
                motionHighlightView = null;
                return true;
        }
    }
}
