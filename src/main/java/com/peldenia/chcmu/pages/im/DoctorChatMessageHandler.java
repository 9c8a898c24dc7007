/*
 * Handler callback that updates the doctor chat screen by message code: 1 refreshes the list and
 * records the first history index, 5 and 16 load or prepend the activity's historyMessages, and 17
 * and 18 take unread messages for the current session. A history batch under 20 messages switches
 * off top refresh. It reads and writes activity fields directly, so historyMessages must be set
 * before a 5 or 16 message arrives.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

/**
 * 消息处理
 */
class DoctorChatMessageHandler implements Handler.Callback {
    final DoctorChatActivity activity;

    DoctorChatMessageHandler(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MessageEntity firstMessage;
                if (null != msg.obj) {
                    activity.showToast(String.valueOf(msg.obj),Toast.LENGTH_SHORT);
                }
                // A value of -1 means no index is recorded yet; it is set once, from row 1 when
                // the adapter holds more than one item and from row 0 otherwise.
                if (activity. firstHistoryMsgIndex == -1) {
                    if (activity.chatAdapter.getCount() > 1) {
                        firstMessage = (MessageEntity) activity.chatAdapter.getItem(1);
                    } else {
                        firstMessage = (MessageEntity) activity.chatAdapter.getItem(0);
                    }
                    activity. firstHistoryMsgIndex = firstMessage.getIndex();
                }
                activity.chatAdapter.notifyDataSetChanged();
                break;
            case 5:
                if (activity.historyMessages == null || activity.historyMessages.isEmpty()) {
                    activity.messageList.setTopRefreshEnable(false);
                    break;
                }
                activity.addItems(activity.historyMessages);
                // A batch smaller than 20 is treated as the last page; for example, 12 messages
                // disables further top refresh.
                if (activity.historyMessages.size() < 20) {
                    activity.messageList.setTopRefreshEnable(false);
                }
                activity.scrollToBottomListItem();
                break;
            case 16:
                if (activity.historyMessages != null && !activity.historyMessages.isEmpty()) {
                    // addItem(true, ...) puts the batch at the head, and the selection is the
                    // returned position plus the batch size, so a returned 0 with 20 messages
                    // selects row 20.
                    int firstItemPosition = activity.chatAdapter.addItem(true, activity.historyMessages);
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.messageList.setSelection(firstItemPosition + activity.historyMessages.size());
                    if (activity.historyMessages.size() < 20) {
                        activity.messageList.setTopRefreshEnable(false);
                    }
                    break;
                }
                activity.messageList.setTopRefreshEnable(false);
                break;
            case 17:
                // Cases 17 and 18 both pop the session's unread messages and do nothing when none
                // come back.
                List<MessageEntity> messages = IMUnreadMessageManager.getInstance().pop(activity. sessionId);
                if (messages == null || messages.isEmpty()) {
                    break;
                }
                Log.i(DoctorChatActivity.TAG, "DoctorChatActivity" + " handleMessage " + "收到" + messages.size() + "条未读消息");
                activity.addMessagesAndScroll(messages);
                break;
            case 18:
                List<MessageEntity> newMsgs = IMUnreadMessageManager.getInstance().pop(activity. sessionId);
                if (newMsgs == null || newMsgs.isEmpty()) {
                    break;
                }
                activity.handleNewMessage(newMsgs);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
