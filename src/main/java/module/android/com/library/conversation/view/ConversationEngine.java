/*
 * Contract for the IM login and AV SDK steps of a conversation, implemented by ConversationModel,
 * together with the camera id constants. Methods that return int pass on the SDK's immediate
 * return code, while completion is reported through their callback or listener argument.
 */
package module.android.com.library.conversation.view;

import android.content.Context;
import android.view.SurfaceHolder;

import com.tencent.TIMCallBack;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;

import module.android.com.library.conversation.Params;

public interface ConversationEngine {

    void loginIM2(Params params, TIMCallBack mCallback);

    void createAVContext2(Context context);

    int startAVContext2(Params params, AVCallback callback);

    int enterRoom2(AVRoomMulti.EnterParam enterParam, AVRoomMulti.EventListener eventListener);

    int exitRoom();

    int stopAVContext2();

    void destroyAVContext2();

    void requestViewList2(String[] strings, AVView[] avViews, int i, AVRoomMulti.RequestViewListCompleteCallback requestViewListCompleteCallback);

    void startAudio();

    void setCameraPreviewCallback(AVVideoCtrl.CameraPreviewChangeCallback callBack);

    void setSurfaceHolder2(SurfaceHolder holder);

    void enableAudio2(boolean enable);

    void enableCamera2(AVVideoCtrl.EnableCameraCompleteCallback callback);

    void stopAudio();

    void stopVideo();

    void switchCameraAsync(AVVideoCtrl.SwitchCameraCompleteCallback callback);

    void setCurrentCamera(int camera);

    int getCurrentCamera();

    /**
     * Front is 0 and back is 1. CameraPreviewCallback and RoomEventListener compare raw ids with 0
     * instead of FRONT_CAMERA, so these values must stay in step with them.
     */
    int BACK_CAMERA = 1;
    int FRONT_CAMERA = 0;
    int CAMERA_NONE = -1;
}
