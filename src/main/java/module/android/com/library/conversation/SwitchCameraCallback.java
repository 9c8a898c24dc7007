/*
 * Completion handler for a camera switch. On result 0 it records the new camera id in the engine
 * and tells the view whether it is the front camera; any other result is only logged.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.av.sdk.AVVideoCtrl;

import module.android.com.library.conversation.view.ConversationEngine;

class SwitchCameraCallback extends AVVideoCtrl.SwitchCameraCompleteCallback {

    final ConversationActivity activity;

    SwitchCameraCallback(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(int cameraId, int result) {
        super.onComplete(cameraId, result);
        Log.d("ConversationActivity", "onComplete(cameraId=" + cameraId + ", result=" + result + ") switch camera");
        if (result == 0) {
            // This is the only shown place where a successful switch updates the engine, so the
            // next switchCameraAsync requests the opposite of this id.
            activity.roomController.setCurrentCamera(cameraId);
            activity.conversationView.onCameraChanged(cameraId == ConversationEngine.FRONT_CAMERA);
        }
    }
}
