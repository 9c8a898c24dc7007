// Stand-in for Baidu live recorder's LiveSession: the camera stand-in prepares at once with the configured size;
// there is no streaming service to push to, so a start reports the connect failure (-2).
package com.baidu.recorder.api;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class LiveSession {

    private static final int ERROR_CONNECT_SERVER = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LiveConfig config;
    private SessionStateListener listener;

    protected LiveSession(Context context, LiveConfig config) {
        this.config = config;
    }

    public void setStateListener(SessionStateListener listener) {
        this.listener = listener;
    }

    public void bindPreviewDisplay(SurfaceHolder holder) {
    }

    public void prepareSessionAsync() {
        handler.post(new Report(Report.PREPARED, 0));
    }

    /**
     * Never connects to the URL or calls onSessionStarted; it returns true, then posts
     * onSessionError(-2) on the main thread, whereas the library pushes the stream to that RTMP
     * address.
     */
    public boolean startRtmpSession(String url) {
        handler.post(new Report(Report.ERROR, ERROR_CONNECT_SERVER));
        return true;
    }

    public boolean stopRtmpSession() {
        handler.post(new Report(Report.STOPPED, 0));
        return true;
    }

    public void destroyRtmpSession() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public void switchCamera(int cameraId) {
    }

    public int getAdaptedVideoWidth() {
        return config.videoWidth;
    }

    public int getAdaptedVideoHeight() {
        return config.videoHeight;
    }

    private class Report implements Runnable {

        static final int PREPARED = 0;
        static final int STOPPED = 1;
        static final int ERROR = 2;

        private final int kind;
        private final int code;

        Report(int kind, int code) {
            this.kind = kind;
            this.code = code;
        }

        @Override
        public void run() {
            SessionStateListener l = listener;
            if (l == null) {
                return;
            }
            if (kind == PREPARED) {
                l.onSessionPrepared(code);
            } else if (kind == STOPPED) {
                l.onSessionStopped(code);
            } else {
                l.onSessionError(code);
            }
        }
    }
}
