/*
 * Handles a tap on a message's send-failed marker by asking the user to confirm a resend. The
 * negative button just dismisses the dialog. The positive button sets the message's send status to
 * 17, dismisses the dialog and passes the message to the provider's reSend, or logs an error if no
 * provider was given. The dialog cannot be cancelled, so only these two buttons close it.
 */
package com.norrivia.imkit.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.entity.MessageEntity;

/**
 * 消息重新发送
 *
 */
public class OnMessageSendFailedOnClickListener implements View.OnClickListener {
    MessageEntity message;
    BaseMessageAdapter.OnBaseViewHolderProvider onMessageListener;

    public OnMessageSendFailedOnClickListener(MessageEntity message, BaseMessageAdapter.OnBaseViewHolderProvider onMessageListener) {
        this.message = message;
        this.onMessageListener = onMessageListener;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        // The dialog is built with the tapped view's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage("确认重新发送");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int id) {
                VdsAgent.onClick(this, dialog, id);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // 标记为发送中
                message.setMsgSendStatus(17);
                dialog.dismiss();
                if(onMessageListener != null) {
                    onMessageListener.reSend(message);
                } else {
                    LogDebug.e("onMessageListener Must not Null~");
                }
            }
        });
        // Back presses and outside touches do not close the dialog.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // dialog is a non-null Dialog, so the else branch runs and VdsAgent.showDialog shows it.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }
}
