/*
 * Wraps the IM login and the AV SDK context behind ConversationEngine, holding one AVContext and
 * the selected camera id as its only state. The context must be created by createAVContext2 before
 * start, room, audio, video or view-list calls, because those dereference it without a null check.
 * Of the methods that use the context, only exitRoom and switchCameraAsync check it for null.
 * Login and context start both take the app id, user id and account type from the same Params.
 */
package module.android.com.library.conversation;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;

import java.util.Arrays;

import module.android.com.library.conversation.view.ConversationEngine;

public class ConversationModel implements ConversationEngine {

    private static final String TAG = "ConversationModel";

    /**
     * Starts as the front camera and is changed only through setCurrentCamera, so
     * switchCameraAsync alone never updates it.
     */
    private int mCurrentCamera = FRONT_CAMERA;
    /**
     * Null until createAVContext2, and null again after destroyAVContext2.
     */
    private AVContext avContext;

    @Override
    public void loginIM2(Params params, TIMCallBack mCallback) {
        Log.d(TAG, "loginIM(params=" + params + ", mTIMCallBack=" + mCallback + ")");
        final TIMUser timUser = new TIMUser();
        timUser.setIdentifier(params.getUserId());
        timUser.setAccountType(params.getAccountType());
        // The app id is also passed as its decimal string, e.g. 1400000 becomes "1400000".
        timUser.setAppIdAt3rd(String.valueOf(params.getAppId()));
        // Login completes asynchronously, and its outcome is reported only through mCallback.
        TIMManager.getInstance().login(params.getAppId(), timUser, params.getSign(), mCallback);
    }

    @Override
    public void createAVContext2(Context context) {
        Log.d(TAG, "createAVContext(context=" + context + ")");
        avContext = AVContext.createInstance(context, false);
    }

    @Override
    public int startAVContext2(Params p, AVCallback callback) {
        Log.d(TAG, "startAVContext(params=" + p + ", callback=" + callback + ")");
        // Returns the SDK's immediate return code, while completion arrives later through
        // callback.
        return avContext.start(buildStartParam(p), callback);

    }

    @Override
    public int enterRoom2(AVRoomMulti.EnterParam enterParam, AVRoomMulti.EventListener eventListener) {
        Log.d(TAG, "enterRoom(enterParam=" + enterParam + ", listener=" + eventListener + ")");
        // The SDK takes the listener first and the enter parameters second, the reverse of this
        // method's arguments.
        return avContext.enterRoom(eventListener, enterParam);
    }

    @Override
    public int exitRoom() {
        Log.d(TAG, "exitRoom()");
        if (avContext != null) {
            return avContext.exitRoom();
        }
        // With no context, it returns 0 without calling the SDK.
        return 0;
    }

    @Override
    public int stopAVContext2() {
        Log.d(TAG, "stopAVContext()");
        return avContext.stop();
    }

    @Override
    public void destroyAVContext2() {
        Log.d(TAG, "destroyAVContext()");
        avContext.destroy();
        // Clearing the field makes exitRoom and switchCameraAsync skip the SDK afterwards.
        avContext = null;
    }

    @Override
    public void requestViewList2(String[] strings, AVView[] avViews, int i, AVRoomMulti.RequestViewListCompleteCallback requestViewListCompleteCallback) {
        Log.d(TAG, "requestViewList(identifiers=" + Arrays.toString(strings) + ", views=" + Arrays.toString(avViews) + ", length=" + i + ", callback=" + requestViewListCompleteCallback + ")");
        avContext.getRoom().requestViewList(strings, avViews, i, requestViewListCompleteCallback);
    }

    @Override
    public void startAudio() {
        Log.d(TAG, "initAudio()");
        avContext.getAudioCtrl().startTRAEService();
    }

    @Override
    public void setCameraPreviewCallback(AVVideoCtrl.CameraPreviewChangeCallback callBack) {
        Log.d(TAG, "initVideo(callBack=" + callBack + ")");
        avContext.getVideoCtrl().setCameraPreviewChangeCallback(callBack);
    }

    @Override
    public void setSurfaceHolder2(SurfaceHolder holder) {
        Log.d(TAG, "setSurfaceHolder(holder=" + holder + ")");
        avContext.setRenderMgrAndHolder(GraphicRendererMgr.getInstance(), holder);
    }

    @Override
    public void enableAudio2(boolean enable) {
        Log.d(TAG, "enableAudio(enable=" + enable + ")");
        avContext.getAudioCtrl().enableMic(enable);
    }

    @Override
    public void enableCamera2(AVVideoCtrl.EnableCameraCompleteCallback callback) {
        Log.d(TAG, "enableVideo(callback=" + callback + ")");
        // Always enables the camera held in mCurrentCamera, never disables it.
        avContext.getVideoCtrl().enableCamera(mCurrentCamera, true, callback);
    }

    @Override
    public void stopAudio() {
        Log.d(TAG, "unitAudio()");
        avContext.getAudioCtrl().stopTRAEService();
    }

    @Override
    public void stopVideo() {
        Log.d(TAG, "unitVideo()");
        // Only detaches the preview callback; the camera itself is not disabled here.
        avContext.getVideoCtrl().setCameraPreviewChangeCallback(null);
    }

    @Override
    public void switchCameraAsync(AVVideoCtrl.SwitchCameraCompleteCallback callback) {
        if (avContext != null) {
            // Requests the opposite camera, e.g. front 0 becomes back 1; mCurrentCamera keeps its
            // old value until a completion handler calls setCurrentCamera.
            avContext.getVideoCtrl().switchCamera(mCurrentCamera == FRONT_CAMERA ? BACK_CAMERA : FRONT_CAMERA, callback);
        }
    }

    @Override
    public void setCurrentCamera(int currentCamera) {
        mCurrentCamera = currentCamera;
    }

    @Override
    public int getCurrentCamera() {
        return mCurrentCamera;
    }

    /**
     * Sets the same four identity values as loginIM2 puts on the IM user, so the AV context and
     * the IM login use one identity.
     */
    private AVContext.StartParam buildStartParam(Params p) {
        final AVContext.StartParam param = new AVContext.StartParam();
        param.sdkAppId = p.getAppId();
        param.identifier = p.getUserId();
        param.accountType = p.getAccountType();
        param.appIdAt3rd = String.valueOf(p.getAppId());
        return param;
    }
}
