/*
 * Completion handler for a view-list request. It hands the identifiers and views to the
 * conversation view and ignores the two integer arguments.
 */
package module.android.com.library.conversation;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

class RequestViewCallback implements AVRoomMulti.RequestViewListCompleteCallback {
    final ConversationActivity activity;

    RequestViewCallback(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnComplete(String[] strings, AVView[] avViews, int i, int i1) {
        activity.conversationView.onUserVideoEnable(strings, avViews);
    }
}
