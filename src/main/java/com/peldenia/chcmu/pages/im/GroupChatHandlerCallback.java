package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

/**
 * 处理历史消息、未读消息等各种消息状态
 */
class GroupChatHandlerCallback implements Handler.Callback {
    final GroupChatActivity activity;

    GroupChatHandlerCallback(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj != null)
                    activity.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
                // -1 means no first history index has been recorded yet, so it is set only once
                // and kept after that.
                if (activity.firstHistoryMsgIndex == -1) {
                    // 更新第一条消息的index
                    MessageEntity entity = null;
                    // With more than one item the second item (index 1) supplies the index; with a
                    // single item, index 0 is used.
                    if (activity.chatAdapter.getCount() > 1) {
                        entity = (MessageEntity) activity.chatAdapter.getItem(1);
                    } else {
                        entity = (MessageEntity) activity.chatAdapter.getItem(0);
                    }
                    activity.firstHistoryMsgIndex = entity.getIndex();
                }
                activity.chatAdapter.notifyDataSetChanged();
                break;
            case 5:
                if (activity.messages == null || activity.messages.isEmpty()) {
                    activity.messageList.setTopRefreshEnable(false);
                } else {
                    activity.addItems(activity.messages);
                    // A batch of fewer than 20 messages is taken as the last page, so top refresh
                    // is turned off; for example, 12 messages disables it and 20 keeps it.
                    if (activity.messages.size() < 20)
                        activity.messageList.setTopRefreshEnable(false);
                    activity.scrollToBottomListItem();
                }
                break;
            case 16:
                if (activity.messages == null || activity.messages.isEmpty()) {
                    activity.messageList.setTopRefreshEnable(false);
                } else {
                    int position = activity.chatAdapter.addItem(true, activity.messages);
                    activity.chatAdapter.notifyDataSetChanged();
                    // The selection is offset by the size of the inserted batch, added to the
                    // position that addItem returns.
                    activity.messageList.setSelection(position + activity.messages.size());
                    if (activity.messages.size() < 20)
                        activity.messageList.setTopRefreshEnable(false);
                }
                break;
            case 17:
                // pop takes this session's unread messages. Case 17 only marks them read, while
                // case 18 passes them on as new messages.
                List<MessageEntity> unreadMessages = IMUnreadMessageManager.getInstance().pop(activity.sessionId);
                if (unreadMessages != null && !unreadMessages.isEmpty()) {
                    Log.i(GroupChatActivity.TAG, "DoctorChatActivity handleMessage 收到" + unreadMessages.size() + "条未读消息");
                    activity.markMessagesRead(unreadMessages);
                }
                break;
            case 18:
                List<MessageEntity> recUnreadMessages = IMUnreadMessageManager.getInstance().pop(activity.sessionId);
                if (recUnreadMessages != null && !recUnreadMessages.isEmpty()) {
                    activity.handleNewMessage(recUnreadMessages);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback for every
        // code.
        return false;
    }
}
