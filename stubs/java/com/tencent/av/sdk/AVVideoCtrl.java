// Stand-in for Tencent AV SDK's AVVideoCtrl: a camera stand-in that turns on and switches (answering on the
// main thread) but captures and sends nothing.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVVideoCtrl {

    public abstract static class EnableCameraCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public abstract static class SwitchCameraCompleteCallback {
        protected void onComplete(int cameraId, int result) {
        }
    }

    public abstract static class CameraPreviewChangeCallback {
        public void onCameraPreviewChangeCallback(int cameraId) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPreviewChangeCallback previewCallback;

    public int enableCamera(int cameraId, boolean enable, EnableCameraCompleteCallback callback) {
        handler.post(new CameraDone(callback, null, enable, cameraId));
        return 0;
    }

    public int switchCamera(int cameraId, SwitchCameraCompleteCallback callback) {
        handler.post(new CameraDone(null, callback, true, cameraId));
        return 0;
    }

    public void setCameraPreviewChangeCallback(CameraPreviewChangeCallback callback) {
        previewCallback = callback;
    }

    private class CameraDone implements Runnable {

        private final EnableCameraCompleteCallback enableCallback;
        private final SwitchCameraCompleteCallback switchCallback;
        private final boolean enable;
        private final int cameraId;

        CameraDone(EnableCameraCompleteCallback enableCallback, SwitchCameraCompleteCallback switchCallback,
                boolean enable, int cameraId) {
            this.enableCallback = enableCallback;
            this.switchCallback = switchCallback;
            this.enable = enable;
            this.cameraId = cameraId;
        }

        @Override
        public void run() {
            if (enableCallback != null) {
                enableCallback.onComplete(enable, 0);
            }
            if (switchCallback != null) {
                switchCallback.onComplete(cameraId, 0);
            }
            if (enable && previewCallback != null) {
                previewCallback.onCameraPreviewChangeCallback(cameraId);
            }
        }
    }
}
