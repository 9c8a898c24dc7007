/*
 * Translates AV room events into calls on the activity and its conversation view. Entering with
 * result 0 sets connection state 3, binds the surface holder, starts audio, attaches the preview
 * callback, then runs the activity's pending task on the UI thread. Leaving sets state 2, stops
 * audio and preview, and finishes the activity. Video events split on whether the list holds the
 * local user: the local user gets the renderer self id, and remote users go to the activity with a
 * kind number.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.av.opengl.GraphicRendererMgr;

import java.util.Arrays;

class RoomEventListener extends AbstractEventListener {

    final ConversationActivity activity;

    RoomEventListener(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUserEnter(String[] strings) {
        activity.conversationView.onUserEnter(strings);
    }

    @Override
    protected void onUserExit(String[] strings) {
        activity.conversationView.onUserExit(strings);
    }

    @Override
    protected void onCameraVideoEnable(String[] strings) {
        final String selfId = activity.conversationView.getParams().getUserId();

        // A list containing the local id takes this branch even when it also names remote users,
        // so those remote users are not started here.
        if (Arrays.asList(strings).contains(selfId)) {
            // Camera video sets the self id with the camera suffix 1, e.g. user "u" becomes "u_1".
            GraphicRendererMgr.getInstance().setSelfId(String.format("%s_%s", selfId, 1));
            // Reports the front camera when the current camera id is 0.
            activity.conversationView.onCurrentUserVideoEnable(activity.roomController.getCurrentCamera() == 0);
        } else {
            // Camera video passes kind 1 here, the same as the self-id suffix above, while screen
            // video passes 2.
            activity.startRemoteVideo(strings, 1);
        }
    }

    @Override
    protected void onCameraVideoUnable(String[] strings) {
        // Loss of camera video and loss of screen video both go through the same activity method.
        activity.notifyVideoUnable(strings);
    }

    /**
     * Audio changes are not forwarded to the view.
     */
    @Override
    protected void onAudioEnable(String[] strings) {

    }

    @Override
    protected void onAudioUnable(String[] strings) {

    }

    @Override
    protected void onScreenVideoEnable(String[] strings) {
        final String selfId = activity.conversationView.getParams().getUserId();
        if (Arrays.asList(strings).contains(selfId)) {
            // Screen video for the local user still sets the camera suffix 1 in the self id, just
            // as onCameraVideoEnable does.
            GraphicRendererMgr.getInstance().setSelfId(String.format("%s_%s", selfId, 1));
            activity.conversationView.onCurrentUserVideoEnable(activity.roomController.getCurrentCamera() == 0);
        } else {
            activity.startRemoteVideo(strings, 2);
        }
    }

    @Override
    protected void onScreenVideoUnable(String[] strings) {
        activity.notifyVideoUnable(strings);
    }

    /**
     * 进入房间
     */
    @Override
    public void onEnterRoomComplete(int result) {
        Log.d("ConversationActivity", "onEnterRoomSuccess(result=" + result + ")");
        // Events that arrive after the activity began finishing are dropped, so no view or SDK
        // calls run on a closing screen.
        if (activity.isActivityFinishing()) return;
        if (result == 0) {
            activity.connectionState = 3;
            activity.conversationView.onEnterRoomSuccess();
            // The surface holder, audio and preview callback are all set up before the pending
            // task runs.
            activity.roomController.setSurfaceHolder2(activity.conversationView.getSurfaceHolder());
            activity.roomController.startAudio();
            activity.roomController.setCameraPreviewCallback(activity.cameraPreviewCallback);
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // posts it.
            activity.runOnUiThread(activity.pendingTask);
        } else {
            //进入房间失败，返回结果
            activity.conversationView.onEnterRoomFailure();
            // Failure is only logged as a warning, and connectionState keeps its previous value.
            Log.w("ConversationActivity", "onEnterRoomSuccess(result=" + result + ")");
        }
    }

    /**
     * 离开房间
     */
    @Override
    public void onExitRoomComplete() {
        // Unlike entry, this runs without the finishing check, and finish() comes last, after
        // audio and preview have stopped.
        activity.connectionState = 2;
        Log.d("ConversationActivity", "onExitRoom()");
        activity.conversationView.onExitRoom();
        activity.roomController.stopAudio();
        activity.roomController.stopVideo();
        activity.finish();
    }

    @Override
    public void onRoomDisconnect(int i) {

        // Disconnects are only logged; neither the connection state nor the view is updated.
        Log.d("ConversationActivity", "onRoomDisconnect(i=" + i + ")");
    }

    @Override
    public void onPrivilegeDiffNotify(int i) {
        Log.d("ConversationActivity", "onPrivilegeDiffNotify(i=" + i + ")");
    }

    @Override
    public void onSemiAutoRecvCameraVideo(String[] strings) {
        Log.d("ConversationActivity", "onSemiAutoRecvCameraVideo(strings=" + Arrays.toString(strings) + ")");
    }

    @Override
    public void onCameraSettingNotify(int i, int i1, int i2) {
        Log.d("ConversationActivity", "onCameraSettingNotify(i=" + i + ", i1=" + i1 + ", i2=" + i2 + ")");
    }

    @Override
    public void onRoomEvent(int i, int i1, Object o) {
        Log.d("ConversationActivity", "onRoomEvent(i=" + i + ", i1=" + i1 + ", o=" + o + ")");
    }
}
