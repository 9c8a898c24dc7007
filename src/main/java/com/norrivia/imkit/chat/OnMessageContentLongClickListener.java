/*
 * Shows an action menu when a message is long-pressed. Display type 32 gets a menu loaded from a
 * string array, which differs when the message was sent by the current user; index 0 copies the
 * text and, for the user's own messages, index 1 withdraws it through WithDrawListener. Types 34
 * to 37 sent by the current user get a menu whose index 0 withdraws. Other messages get no menu,
 * but the long press is still consumed.
 */
package com.norrivia.imkit.chat;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.imkit.R;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.withdraw.WithDrawListener;

/**
 * 消息内容长按事件
 *
 */
public class OnMessageContentLongClickListener implements View.OnLongClickListener {
    private Context mContext;
    MessageEntity msg;

    ClipboardManager clipboard;
    String currentUserId;
    WithDrawListener iWithDrawListener;

    public OnMessageContentLongClickListener(Context context, String currentUserId, MessageEntity msg, WithDrawListener iWithDrawListener) {
        this.mContext = context;
        this.currentUserId = currentUserId;
        this.msg = msg;
        this.iWithDrawListener = iWithDrawListener;
        // The clipboard service is looked up once, in the constructor, and reused by every copy
        // action.
        clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public boolean onLongClick(View v) {
        int msgType = msg.getMsgDisplayType();
        // The sender check picks the array here, and the same check in onClick picks the handler,
        // so item indices always match the array that was shown.
        if(msgType == 32) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("选择操作")
                    .setItems(currentUserId.equals(msg.getFromId()) ? R.array.chat_long_click_mine_2 : R.array.chat_long_click_2, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if(currentUserId.equals(msg.getFromId())) {
                                handleMineLongClickDialog(which);
                            } else {
                                handleOtherLongClickDialog(which);
                            }
                        }

                        private void handleOtherLongClickDialog(int which) {
                            switch (which) {
                                case 0:
                                    // Copies the message content as plain text with a null label.
                                    clipboard.setPrimaryClip(ClipData.newPlainText(null, msg.getMsgContent()));
                                    break;

                                default:
                                    break;
                            }

                        }

                        private void handleMineLongClickDialog(int which) {
                            switch (which) {
                                case 0:
                                    clipboard.setPrimaryClip(ClipData.newPlainText(null, msg.getMsgContent()));
                                    break;

                                case 1:
                                    iWithDrawListener.withDraw(msg);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
            // builder is a non-null AlertDialog.Builder, so the else branch runs and
            // VdsAgent.showAlertDialogBuilder shows the dialog.
            if (!(builder instanceof AlertDialog.Builder)) {
                builder.show();
            } else {
                VdsAgent.showAlertDialogBuilder(builder);
            }
        } else if(canWithDraw(msgType, currentUserId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("选择操作")
                    .setItems(R.array.chat_long_click_mine_media_2, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            switch (which) {
                                case 0:
                                    iWithDrawListener.withDraw(msg);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
            // As above, the else branch runs and VdsAgent shows the dialog.
            if (!(builder instanceof AlertDialog.Builder)) {
                builder.show();
            } else {
                VdsAgent.showAlertDialogBuilder(builder);
            }
        }
        // Returning true consumes the long press even when no menu was shown, so no click follows
        // it.
        return true;
    }

    private boolean canWithDraw(int msgType, String currentUserId) {
        // Only message types 34, 35, 36 and 37 qualify, and only when the current user is the
        // sender.
        return (msgType == 34 || msgType == 35
                || msgType == 36 || msgType == 37)
                    && currentUserId.equals(msg.getFromId());
    }
}
