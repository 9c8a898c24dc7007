/*
 * Handles the result of starting the AV context. On result 0 it marks the activity as in the room
 * and asks the engine to enter the room with the view's enter parameters and the activity's room
 * event listener. Any other result is only logged.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.av.sdk.AVCallback;

class EnterRoomCallback implements AVCallback {
    final ConversationActivity activity;

    EnterRoomCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int result, String msg) {
        Log.d("ConversationActivity", "onComplete(result=" + result + ", msg=" + msg + ')' + " AVContext start");
        // Apart from the first log line, a finishing activity gets no further handling.
        if (!activity.isActivityFinishing()) {
            if (result == 0) {
                Log.d("ConversationActivity", "onComplete(result=" + result + ", msg=" + msg + ')' + " AVContext start");
                // in room
                activity.connectionState = 2;
                // The state is set before enterRoom2 is called, so onDestroy tears the context
                // down even if entering the room never completes.
                activity.roomController.enterRoom2(activity.conversationView.getEnterParam(), activity.roomEventListener);
            } else {
                Log.w("ConversationActivity", "onComplete(result=" + result + ", msg=" + msg + ')' + " AVContext start");
            }
        }
    }
}
