/*
 * Holds one android.hardware.Camera. openCamera opens it, picks the preview size whose pixel count
 * is nearest the screen's and attaches the surface. startPreview, requestPreviewFrame and
 * stopPreview then drive the preview, and closeCamera stops and releases it. The previewing flag
 * keeps start and stop from running twice and makes frame requests do nothing while no preview
 * runs. The methods that touch the camera are synchronized, so calls from different threads do not
 * interleave.
 */
package com.app.capture.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera in portrait, shows its preview on a surface and hands out single preview
 * frames for decoding.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera with the preview size closest to the screen and shows it on the holder.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        // An open camera is kept as it is, and the new holder is not attached.
        if (camera != null) {
            return;
        }
        // Camera.open() returns null when the device has no back-facing camera.
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("No camera");
        }
        camera = theCamera;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        int screenPixels = context.getResources().getDisplayMetrics().widthPixels
                * context.getResources().getDisplayMetrics().heightPixels;
        if (parameters.getSupportedPreviewSizes() != null) {
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // Example: for a 1080 x 1920 screen (2,073,600 pixels), 1920 x 1080 differs by 0
                // and beats 1280 x 720, which differs by 1,152,000. On a tie the size listed first
                // stays, since the test is strict.
                if (best == null || Math.abs(size.width * size.height - screenPixels)
                        < Math.abs(best.width * best.height - screenPixels)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // The fallback swaps the screen's sides, because the screen is portrait while preview
        // frames are landscape.
        cameraResolution = previewSize != null ? new Point(previewSize.width, previewSize.height)
                : new Point(context.getResources().getDisplayMetrics().heightPixels,
                context.getResources().getDisplayMetrics().widthPixels);
        // This rotates only what is drawn on the surface. Frame bytes from preview callbacks stay
        // landscape, which is why FrameDecodeTask rotates them.
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            // Stopping first also clears any one-shot callback, so no frame arrives for a released
            // camera.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a pending frame request from firing after the
            // stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the callback once.
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        // Without a camera or a running preview the request is dropped, and no callback will come.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * Preview size in camera pixels (landscape: x is the long side).
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }
}
