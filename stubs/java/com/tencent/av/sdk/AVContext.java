// Stand-in for Tencent AV SDK's AVContext: no AV service is reached, so start and enterRoom report failure
// (on the main thread); the camera and audio controls are local stand-ins.
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tencent.av.opengl.GraphicRendererMgr;

public class AVContext {

    static final int NO_SERVICE = 1;

    public static class StartParam {
        public int sdkAppId;
        public String identifier;
        public String accountType;
        public String appIdAt3rd;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVRoomMulti room = new AVRoomMulti();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private AVRoomMulti.EventListener roomListener;

    public static AVContext createInstance(Context context, boolean isTest) {
        return new AVContext();
    }

    public int start(StartParam param, AVCallback callback) {
        handler.post(new Answer(callback, null, false));
        return 0;
    }

    public int enterRoom(AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        roomListener = listener;
        handler.post(new Answer(null, listener, false));
        return 0;
    }

    public int exitRoom() {
        if (roomListener != null) {
            handler.post(new Answer(null, roomListener, true));
            roomListener = null;
        }
        return 0;
    }

    public int stop() {
        return 0;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public AVRoomMulti getRoom() {
        return room;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public void setRenderMgrAndHolder(GraphicRendererMgr renderMgr, SurfaceHolder holder) {
    }

    private static class Answer implements Runnable {

        private final AVCallback callback;
        private final AVRoomMulti.EventListener listener;
        private final boolean exit;

        Answer(AVCallback callback, AVRoomMulti.EventListener listener, boolean exit) {
            this.callback = callback;
            this.listener = listener;
            this.exit = exit;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onComplete(NO_SERVICE, "no AV service");
            } else if (exit) {
                listener.onExitRoomComplete();
            } else {
                listener.onEnterRoomComplete(NO_SERVICE);
            }
        }
    }
}
