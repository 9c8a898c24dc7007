/*
 * Shows a bitmap through two matrices: a base matrix that fits it into the view and a
 * supplementary matrix for zoom and pan, applied in that order. setImageResetBase sets the bitmap,
 * or defers itself until layout while the view has no width. onLayout runs any deferred call and
 * re-fits the base matrix on every layout, keeping the zoom. zoomTo scales the supplementary
 * matrix up to mMaxZoom and then calls center.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that fits its bitmap to the view (the base matrix) and can zoom and pan it on
 * top of that (the supplementary matrix).
 */
public class ImageViewTouchBase extends ImageView {

    final Handler mHandler = new Handler();
    final Matrix mBaseMatrix = new Matrix();
    final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    /**
     * Scratch array reused by getValue, so reading a matrix value allocates nothing.
     */
    private final float[] mMatrixValues = new float[9];
    Bitmap mBitmapDisplayed;
    /**
     * Call saved by setImageResetBase while the view had no width yet.
     */
    private Runnable mOnLayoutRunnable;
    /**
     * Recomputed by setImageResetBase through maxZoom whenever a bitmap is set.
     */
    float mMaxZoom = 3f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to control how the bitmap is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = mOnLayoutRunnable;
        if (r != null) {
            // Cleared before it runs, so the deferred call runs only once.
            mOnLayoutRunnable = null;
            r.run();
        }
        // Re-fits on every layout, so a size change keeps the bitmap fitted while the
        // supplementary zoom stays.
        if (mBitmapDisplayed != null) {
            setBaseMatrix(mBitmapDisplayed, mBaseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Shows the bitmap fitted to the view; resetSupp also drops any zoom. Before the first
     * layout this waits until the view has a size.
     */
    public void setImageResetBase(Bitmap bitmap, boolean resetSupp) {
        if (getWidth() <= 0) {
            // A second call before the first layout replaces the first one, so only the last
            // bitmap is shown.
            mOnLayoutRunnable = new ImageSetRunnable(this, bitmap, resetSupp);
            return;
        }
        if (bitmap != null) {
            setBaseMatrix(bitmap, mBaseMatrix);
            setImageBitmap(bitmap);
        } else {
            // A null bitmap clears both the base fit and the image.
            mBaseMatrix.reset();
            setImageBitmap(null);
        }
        mBitmapDisplayed = bitmap;
        // With resetSupp false, the current zoom and pan carry over to the new bitmap.
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        mMaxZoom = maxZoom();
    }

    /**
     * Pans so that the bitmap is centred, or at least fills the view, on the given axes.
     */
    public void center(boolean horizontal, boolean vertical) {
        if (mBitmapDisplayed == null) {
            return;
        }
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, mBitmapDisplayed.getWidth(), mBitmapDisplayed.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            // An image shorter than the view is centred; otherwise any gap at the top or bottom is
            // closed. View height 800, image height 600 at top 50 gives deltaY 50, moving the top
            // to 100.
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // The pan goes into the supplementary matrix, so the base fit is not changed.
        mSuppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private void setBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        matrix.reset();
        // Each scale is capped at 2, so a small bitmap is enlarged at most twice. The smaller
        // scale is used so that the whole bitmap fits. A 540x1440 bitmap in a 1080x1920 view gives
        // scales 2 and 1.333, uses 1.333, and is shifted 180 px right.
        float widthScale = Math.min(viewWidth / (float) bitmap.getWidth(), 2.0f);
        float heightScale = Math.min(viewHeight / (float) bitmap.getHeight(), 2.0f);
        float scale = Math.min(widthScale, heightScale);
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2F,
                (viewHeight - bitmap.getHeight() * scale) / 2F);
    }

    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    /**
     * The zoom on top of the fitted size; 1 means not zoomed.
     */
    protected float getScale() {
        // Reads only the X scale, which holds because zoomTo always scales both axes by the same
        // factor.
        return getValue(mSuppMatrix, Matrix.MSCALE_X);
    }

    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // postConcat applies the zoom and pan after the fit, in view coordinates.
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    private float maxZoom() {
        if (mBitmapDisplayed == null) {
            return 1F;
        }
        float fw = (float) mBitmapDisplayed.getWidth() / (float) getWidth();
        float fh = (float) mBitmapDisplayed.getHeight() / (float) getHeight();
        // A 4000x3000 bitmap in a 1000x1000 view gives ratios 4 and 3, so the maximum zoom is 16.
        return Math.max(fw, fh) * 4;
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        if (scale > mMaxZoom) {
            // Only the upper bound is enforced; no lower bound is applied.
            scale = mMaxZoom;
        }
        float oldScale = getScale();
        // The scale is changed relative to the current one: going from 1.5 to 3 posts a factor of
        // 2.
        float deltaScale = scale / oldScale;
        mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Re-centres after zooming so the image stays centred or fills the view.
        center(true, true);
    }
}
