/*
 * Receives the one-shot preview frame and posts its decoding to the decode thread, so the work
 * stays off the thread that delivers frames.
 */
package com.app.capture.helper;

import android.graphics.Point;
import android.hardware.Camera;

import com.app.capture.camera.CameraManager;

/**
 * Passes a preview frame to the decode thread.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
    final PreviewHandler previewHandler;
    final CameraManager cameraManager;

    PreviewFrameCallback(PreviewHandler previewHandler, CameraManager cameraManager) {
        this.previewHandler = previewHandler;
        this.cameraManager = cameraManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = cameraManager.getCameraResolution();
        // Without data or a known preview size the handler gets decode_failed, which asks for
        // another frame, so the scan loop keeps going.
        if (data == null || resolution == null) {
            previewHandler.sendEmptyMessage(com.app.capture.R.id.decode_failed);
            return;
        }
        previewHandler.decodeHandler.post(new FrameDecodeTask(previewHandler, data, resolution.x, resolution.y));
    }
}
