/*
 * Fresco controller listener that logs each stage of an image load and ties long-press handling in
 * the preview to the image's state. When the final image is set and the listener was built with
 * enable true, it switches long press on in the given GestureListener; releasing the image
 * switches it off again. Intermediate images and failures are only logged, so long press stays off
 * until a final image arrives.
 */
package com.norrivia.consulation.ui.preview;

import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class FrescoControllerListener extends BaseControllerListener<ImageInfo> {
    /**
     * logcat tag
     */
    private static final String TAG = "ControllerListener";

    private final GestureListener listener;
    /**
     * When false, a loaded image never enables long press.
     */
    private final boolean enable;

    public FrescoControllerListener(GestureListener listener, boolean enable) {
        this.listener = listener;
        this.enable = enable;
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        super.onIntermediateImageSet(id, imageInfo);
        Log.d(TAG, "onIntermediateImageSet() called with: id = [" + id + "], imageInfo = [" + imageInfo + "]");
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        Log.d(TAG, "onSubmit() called with: id = [" + id + "], callerContext = [" + callerContext + "]");
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        Log.d(TAG, "onFinalImageSet() called with: id = [" + id + "], imageInfo = [" + imageInfo + "], animatable = [" + animatable + "]");
        // Long press is enabled only once the full image is shown, so a long press on a
        // placeholder or partial image is not forwarded.
        if (enable) {
            if (listener != null) {
                listener.setLongPressEnable(true);
            }
        }
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        super.onIntermediateImageFailed(id, throwable);
        Log.d(TAG, "onIntermediateImageFailed() called with: id = [" + id + "], throwable = [" + throwable + "]");
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        Log.d(TAG, "onFailure() called with: id = [" + id + "], throwable = [" + throwable + "]");
    }

    @Override
    public void onRelease(String id) {
        super.onRelease(id);
        Log.d(TAG, "onRelease() called with: id = [" + id + "]");
        // Turns long press off when the controller releases the image.
        listener.setLongPressEnable(false);
    }
}
