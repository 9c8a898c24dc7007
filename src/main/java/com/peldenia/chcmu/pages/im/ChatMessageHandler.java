/*
 * Runs ChatActivity's UI updates for codes posted to its Handler. Codes 5 and 16 use the page left
 * in activity.messages, adding it to the list and turning off top refresh once a page holds fewer
 * than 20 messages. Codes 17 and 18 pop the session's unread messages from IMUnreadMessageManager
 * and hand them to the activity. Code 19 shows the consult-finished dialog, and code 1 shows an
 * optional toast and redraws. Every path returns false.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.utils.LogUtils2;

import java.util.List;

/**
 * Main-thread message handler for ChatActivity.
 */
class ChatMessageHandler implements Handler.Callback {

    final ChatActivity activity;

    ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    activity.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
                }
                // firstHistoryMsgIndex is set at most once, while it is still -1: with 5 items the
                // index of item 4 is taken, with 1 item that of item 0.
                if (activity.firstHistoryMsgIndex == -1) {
                    MessageEntity clickedItem = (MessageEntity) (activity.messageAdapter.getCount() > 1
                            ? activity.messageAdapter.getItem(activity.messageAdapter.getCount() - 1)
                            : activity.messageAdapter.getItem(0));
                    if (clickedItem != null) {
                        activity.firstHistoryMsgIndex = clickedItem.getIndex();
                    }
                }
                activity.messageAdapter.notifyDataSetChanged();
                break;

            case 5:
                if (activity.messages != null && !activity.messages.isEmpty()) {
                    activity.addItems(activity.messages);
                    // A short page is treated as the end of history: 12 messages turn top refresh
                    // off, while 20 leave it on.
                    if (activity.messages.size() < 20) {
                        activity.messageList.setTopRefreshEnable(false);
                    }
                    activity.scrollToBottomListItem();
                } else {
                    activity.messageList.setTopRefreshEnable(false);
                }
                break;

            case 16:
                if (activity.messages != null && !activity.messages.isEmpty()) {
                    int postions = activity.messageAdapter.addItem(true, activity.messages);
                    activity.messageAdapter.notifyDataSetChanged();
                    // The selection is the returned position plus the batch size: a return of 3
                    // with 20 messages selects row 23.
                    activity.messageList.setSelection(postions + activity.messages.size());
                    if (activity.messages.size() < 20) {
                        activity.messageList.setTopRefreshEnable(false);
                    }
                } else {
                    activity.messageList.setTopRefreshEnable(false);
                }
                break;

            case 17:
                List unRead = IMUnreadMessageManager.getInstance().pop(activity.sessionId);
                if (unRead != null && !unRead.isEmpty()) {
                    LogUtils2.i(ChatActivity.TAG, "ChatActivity handleMessage 收到" + unRead.size() + "条未读消息");
                    activity.appendMessages(unRead);
                }
                break;

            // Unlike code 17, which appends the popped list, this code passes it to
            // handleNewMessage.
            case 18:
                List<MessageEntity> newMessages = IMUnreadMessageManager.getInstance().pop(activity.sessionId);
                if (newMessages != null && !newMessages.isEmpty()) {
                    activity.handleNewMessage(newMessages);
                }
                break;

            case 19: {
                String consultStatusState = (String) msg.obj;
                // The dialog appears only for the MSG_TYPE_20_21 status and only while
                // ChatActivity.pageVisible is set; its confirm listener hides the dialog and
                // finishes the activity, and finishConsultPending records that it was shown.
                if (IMMessageType.MSG_TYPE_20_21.equals(consultStatusState) && ChatActivity.pageVisible) {
                    activity.showPromptDialog(
                            "提示",
                            activity.getResources().getString(R.string.patient_finish_consult_msg),
                            "确定",
                            "",
                            new ChatFinishConfirmListener(this),
                            null,
                            false
                    );
                    activity.finishConsultPending = true;
                }
                break;
            }

            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
