// Stand-in for Tencent AV SDK's AVRoomMulti: the room service. No room service is reached, so nobody else is in
// the room and no remote video comes.
package com.tencent.av.sdk;

public class AVRoomMulti {

    public static class EnterParam {
    }

    public interface EventListener {

        void onEnterRoomComplete(int result);

        void onExitRoomComplete();

        void onRoomDisconnect(int reason);

        void onEndpointsUpdateInfo(int eventId, String[] identifiers);

        void onPrivilegeDiffNotify(int privilege);

        void onSemiAutoRecvCameraVideo(String[] identifiers);

        void onCameraSettingNotify(int width, int height, int fps);

        void onRoomEvent(int type, int subtype, Object data);
    }

    public interface RequestViewListCompleteCallback {

        void OnComplete(String[] identifiers, AVView[] views, int count, int result);
    }

    public int requestViewList(String[] identifiers, AVView[] views, int count,
            RequestViewListCompleteCallback callback) {
        return AVContext.NO_SERVICE;
    }
}
