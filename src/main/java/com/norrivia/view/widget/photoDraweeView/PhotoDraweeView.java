/*
 * Fresco drawee that shows one photo from an ImageRequest and passes on its load events and taps.
 * setPhotoImageRequest sets the placeholder and failure images, fits the photo centered, and wraps
 * a controller listener that forwards each Fresco event to a DownLoadListener with the request's
 * source uri and its string form. A GestureDetector sees every touch alongside the drawee and, on
 * a confirmed single tap, reports the point to the OnPhotoTapListener as fractions of the view's
 * size.
 */
package com.norrivia.view.widget.photoDraweeView;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Drawee view for a full-screen photo: loads an image request, reports the load to a
 * DownLoadListener and reports taps as fractions of the view's size.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private final GestureDetector gestureDetector;

    private OnPhotoTapListener onPhotoTapListener;

    /**
     * The tap detector is set up here; this is the only constructor, so instances are made in
     * code.
     */
    public PhotoDraweeView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    /**
     * Fresco's controller events, carrying this view and the requested path instead of Fresco's
     * id; the two failure calls carry no uri.
     */
    public interface DownLoadListener {
        void onFinalImageSet(PhotoDraweeView view, Uri uri, String path, ImageInfo imageInfo, Animatable animatable);

        void onIntermediateImageSet(PhotoDraweeView view, Uri uri, String path, ImageInfo imageInfo);

        void onFailure(PhotoDraweeView view, String path, Throwable throwable);

        void onIntermediateImageFailed(PhotoDraweeView view, String path, Throwable throwable);
    }

    public void setPhotoImageRequest(final ImageRequest request, int placeholderRes, ScalingUtils.ScaleType placeholderScaleType,
                                     int failureRes, ScalingUtils.ScaleType failureScaleType, boolean tapToRetry,
                                     final DownLoadListener listener) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setPlaceholderImage(placeholderRes, placeholderScaleType);
        hierarchy.setFailureImage(failureRes, failureScaleType);
        // The placeholder and failure images keep their given scale types; only the loaded photo
        // is fitted and centered.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The uri and path are worked out once here and captured by the listener below.
        final Uri uri = request.getSourceUri();
        final String path = uri.toString();
        // With tapToRetry set, a tap on a failed load starts the request again.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request)
                .setTapToRetryEnabled(tapToRetry)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A null listener is allowed, and each callback checks for it.
                        if (listener != null) {
                            listener.onFinalImageSet(PhotoDraweeView.this, uri, path, imageInfo, animatable);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        if (listener != null) {
                            listener.onIntermediateImageSet(PhotoDraweeView.this, uri, path, imageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (listener != null) {
                            listener.onFailure(PhotoDraweeView.this, path, throwable);
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        if (listener != null) {
                            listener.onIntermediateImageFailed(PhotoDraweeView.this, path, throwable);
                        }
                    }
                })
                .build());
    }

    /**
     * Takes the loaded photo's size in pixels, so a view that wraps its content keeps the photo's
     * shape.
     */
    public void update(int imageWidth, int imageHeight) {
        // A zero or negative size leaves the ratio unchanged; for example, 1200 by 800 gives 1.5,
        // so the height becomes two thirds of the width.
        if (imageWidth > 0 && imageHeight > 0) {
            setAspectRatio(imageWidth / (float) imageHeight);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed first, and super is the left operand so it is always called; the
        // event counts as handled if either one took it.
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming ACTION_DOWN makes onTouchEvent return true, so the view keeps getting the
            // rest of the gesture and the tap can be confirmed.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A view that is not laid out has zero size, so the tap is ignored then. For example,
            // a tap at (540, 960) in a 1080 by 1920 view reports (0.5, 0.5).
            if (onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                onPhotoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                return true;
            }
            return false;
        }
    }
}
