/*
 * Relays camera preview changes from the AV video control to the activity's conversation view,
 * reporting whether the new camera id is 0, the front camera.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.av.sdk.AVVideoCtrl;

class CameraPreviewCallback extends AVVideoCtrl.CameraPreviewChangeCallback {
    final ConversationActivity activity;

    CameraPreviewCallback(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraPreviewChangeCallback(int i) {
        super.onCameraPreviewChangeCallback(i);
        Log.d("ConversationActivity", "onCameraPreviewChangeCallback(cameraId=" + i + ")");
        // Id 0 equals ConversationEngine.FRONT_CAMERA, so a change to id 1, the back camera,
        // passes false.
        activity.conversationView.onCurrentUserVideoEnable(i == 0);
    }
}
