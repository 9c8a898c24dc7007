/*
 * Continues the conversation sequence after IM login. On success it tells the view, records the
 * logged-in state, and creates and then starts the AV context, with enterRoomCallback as the next
 * step. On error it only notifies the view.
 */
package module.android.com.library.conversation;

import android.util.Log;

import com.tencent.TIMCallBack;

class LoginCallback implements TIMCallBack {
    final ConversationActivity activity;

    LoginCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        Log.w("ConversationActivity", "onError(i=" + code + ", s=" + desc + ')' + " login IM error");
        activity.conversationView.onLoginIMFailure();
    }

    @Override
    public void onSuccess() {
        Log.d("ConversationActivity", "onSuccess() login IM OK");
        if (!activity.isActivityFinishing()) {
            activity.conversationView.onLoginIMSuccess();
            // logged in
            activity.connectionState = 1;
            // The context is created before it is started; the start result is reported to
            // enterRoomCallback.
            activity.roomController.createAVContext2(activity.getApplicationContext());
            activity.roomController.startAVContext2(activity.conversationView.getParams(), activity.enterRoomCallback);
        }
    }
}
