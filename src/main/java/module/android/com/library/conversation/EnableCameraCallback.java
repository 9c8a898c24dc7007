/*
 * Completion handler for a camera enable request. It only logs the enable flag and the SDK result
 * code, so a failed enable changes no state.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.av.sdk.AVVideoCtrl;

class EnableCameraCallback extends AVVideoCtrl.EnableCameraCompleteCallback {

    final ConversationActivity activity;

    EnableCameraCallback(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean b, int i) {
        super.onComplete(b, i);
        Log.d("ConversationActivity", "onComplete(enable=" + b + ", result=" + i + ") enable camera");
    }
}
