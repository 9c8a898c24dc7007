/*
 * Asks the user to confirm resending a failed message. On confirm, it marks the message with send
 * status 17 and passes it to the OnBaseViewHolderProvider's reSend.
 */
package com.norrivia.chat;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.MessageEntity;

import dt.peldenia.com.basemodule.util.LogDebug;

/**
 * README:重新发送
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
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage("确认重新发送");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);

                // The status is set before reSend is called, so the provider already sees the
                // updated status when it receives the message.
                message.setMsgSendStatus(17);

                dialog.dismiss();
                // Without a provider the status still changes but nothing is resent; only an error
                // is logged.
                if (onMessageListener != null) {
                    onMessageListener.reSend(message);
                } else {
                    LogDebug.e("onMessageListener Must not Null~");
                }
            }
        });
        // Non-cancelable, so the dialog closes only through one of its two buttons, not via back
        // or an outside tap.
        builder.setCancelable(false);

        AlertDialog d = builder.create();
        VdsAgent.showDialog(d);
    }
}
