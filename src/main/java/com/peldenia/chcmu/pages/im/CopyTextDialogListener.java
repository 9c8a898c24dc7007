/*
 * Item listener for the dialog shown on a long-pressed message. Choosing the first item copies the
 * message text to the adapter's clipboard; every other item does nothing.
 */
package com.peldenia.chcmu.pages.im;

import android.content.ClipData;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CopyTextDialogListener implements DialogInterface.OnClickListener {

    final MessageAdapter2.MessageLongClickListener holder;

    CopyTextDialogListener(MessageAdapter2.MessageLongClickListener longClickListener) {
        holder = longClickListener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        switch (which) {
            // Item 0 is the only handled choice.
            case 0:
                // The clip is plain text with a null label, taken from the long-click listener's
                // msg content.
                ClipData clipData = ClipData.newPlainText(null, holder.msg.getMsgContent());
                holder.adapter.clipboard.setPrimaryClip(clipData);
                break;
            default:
                break;
        }
    }
}
