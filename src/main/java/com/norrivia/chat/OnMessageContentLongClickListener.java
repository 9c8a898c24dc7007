/*
 * Handles a long press on a chat message by offering an action dialog whose items depend on the
 * message's display type, whether currentUserId sent it, and whether the listener was built with
 * isFromLive. For type 32 it picks one of two item arrays. On tap, it routes the index to a
 * handler that copies the text, withdraws the message through the WithDrawListener, or opens the
 * reply-template dialog via LiveDelegate. For types 34 to 37 sent by the current user outside live
 * mode, it offers only a withdraw item. Builders are handed to VdsAgent.showAlertDialogBuilder,
 * and the press is always reported as consumed.
 */
package com.norrivia.chat;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.app.LiveDelegate;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.withdraw.WithDrawListener;

public class OnMessageContentLongClickListener implements View.OnLongClickListener {
    MessageEntity msg;
    WithDrawListener iWithDrawListener;
    Context mContext;
    String currentUserId;
    /**
     * When true, the sender is ignored for type 32 and the other-user menu and handler are used;
     * it also suppresses the withdraw-only menu for types 34 to 37.
     */
    boolean isFromLive = false;

    /**
     * Fetched once in the constructor from the Context passed in, and used by both copy actions.
     */
    ClipboardManager clipboard;

    public OnMessageContentLongClickListener(Context context, String currentUserId, MessageEntity msgEntity, WithDrawListener iWithDrawListener) {
        mContext = context;
        this.currentUserId = currentUserId;
        msg = msgEntity;
        this.iWithDrawListener = iWithDrawListener;
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        isFromLive = false;
    }

    public OnMessageContentLongClickListener(Context context, String currentUserId, boolean isFromLive, MessageEntity msgEntity, WithDrawListener iWithDrawListener) {
        mContext = context;
        this.currentUserId = currentUserId;
        msg = msgEntity;
        this.iWithDrawListener = iWithDrawListener;
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.isFromLive = isFromLive;
    }

    @Override
    public boolean onLongClick(View v) {

        int type = msg.getMsgDisplayType();

        if (type == 32) {
            int res;
            // currentUserId must be non-null because equals is called on it; a null getFromId
            // simply counts as another user's message.
            if (currentUserId.equals(msg.getFromId())) {
                res = R.array.chat_long_click_mine;
            } else {

                res = R.array.chat_long_click;

            }

            // Applied after the sender check, so live mode overrides it: a message the current
            // user sent still gets the two-item array.
            if (isFromLive) {
                res = R.array.chat_long_click;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("选择操作")
                    .setItems(res, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Repeats the array choice with the same precedence, so the tapped
                            // index is read against the array actually shown; each switch must
                            // stay in step with the item order of its array resource.
                            if (isFromLive) {
                                handleOtherLongClickDialog(which);
                            } else if (currentUserId.equals(msg.getFromId())) {
                                handleMineLongClickDialog(which);
                            } else {
                                handleOtherLongClickDialog(which);
                            }
                        }

                        // Index 0 copies the message text as plain text with no label; index 1
                        // opens the reply-template dialog with that text; other indexes do
                        // nothing.
                        private void handleOtherLongClickDialog(int which) {
                            switch (which) {
                                case 0:
                                    ClipData clip = ClipData.newPlainText(null, msg.getMsgContent());
                                    clipboard.setPrimaryClip(clip);
                                    break;
                                case 1:
                                    LiveDelegate.getDelegate().showAddReplyTemplateDialog(mContext, msg.getMsgContent());
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Withdraw sits at index 1 here, which shifts the reply template to index
                        // 2. For example, the current user tapping item 1 on their own type-32
                        // message outside live mode withdraws it.
                        private void handleMineLongClickDialog(int which) {
                            switch (which) {
                                case 0:
                                    ClipData clip = ClipData.newPlainText(null, msg.getMsgContent());
                                    clipboard.setPrimaryClip(clip);
                                    break;
                                case 1:
                                    if (iWithDrawListener != null) {
                                        iWithDrawListener.withDraw(msg);
                                    }
                                    break;
                                case 2:
                                    LiveDelegate.getDelegate().showAddReplyTemplateDialog(mContext, msg.getMsgContent());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            VdsAgent.showAlertDialogBuilder(builder);
        } else if (canWithDraw(type, currentUserId)) {

            if (!isFromLive) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("选择操作")
                        .setItems(R.array.chat_long_click_mine_media, new DialogInterface.OnClickListener() {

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
                VdsAgent.showAlertDialogBuilder(builder);
            }
        }

        // Returning true marks the long press as consumed, even for types that show no dialog.
        return true;
    }

    /**
     * True only for types 34 to 37 sent by the current user; e.g. type 35 from another sender
     * yields false, so no menu appears.
     */
    private boolean canWithDraw(int type, String currentUserId) {
        return (type == 34
                || type == 35
                || type == 36
                || type == 37
        ) && currentUserId.equals(msg.getFromId());
    }

}
