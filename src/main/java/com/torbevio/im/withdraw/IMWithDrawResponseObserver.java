/*
 * Observes the result of a message send. On success it updates the stored row keyed by the old
 * message id with the new entity's display type and overview, then hands the entity to the
 * subclass. On failure it logs, tells the subclass, and then shows a dialog or a toast. Subclasses
 * supply sendMsgSuccess and sendMsgError.
 */
package com.torbevio.im.withdraw;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.norrivia.app.utils.LogManager;
import com.norrivia.app.utils.ToastUtils;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.exception.IMMessageException;

import rx.Observer;

public abstract class IMWithDrawResponseObserver implements Observer<MessageEntity> {
    /**
     * Set only while the error dialog is showing; the OK button dismisses the dialog and clears
     * this field.
     */
    AlertDialog mDialog;
    private String oldMsgId;
    private Context mContext;

    public IMWithDrawResponseObserver(String oldMsgId, Context context) {
        this.oldMsgId = oldMsgId;
        this.mContext = context;
    }

    @Override
    public void onError(Throwable e) {
        LogManager.log("send msg error:" + e.getMessage());
        // The subclass is told of the failure before any UI is shown, whatever the error type.
        sendMsgError(oldMsgId);
        if (e instanceof IMMessageException) {
            IMMessageException exception = (IMMessageException) e;
            // Error code 10010 is shown as a modal dialog that needs a tap. Other
            // IMMessageException codes and all other errors get a toast instead.
            if (exception.getErrorCode().equals("10010")) {
                showErrorDialog(exception.getMessage());
            } else {
                ToastUtils.makeText(mContext, e.getMessage());
            }
        } else {
            ToastUtils.makeText(mContext, "" + e.getMessage());
        }
    }

    @Override
    public void onNext(MessageEntity messageEntity) {
        updateMessageSendStatus(oldMsgId, messageEntity, 18);
        sendMsgSuccess(messageEntity);
    }

    @Override
    public void onCompleted() {

    }

    private void updateMessageSendStatus(String oldMsgId, MessageEntity entity, int msgSendState) {
        ContentValues values = new ContentValues();
        // A null entity still triggers an update, with empty values.
        if (entity != null) {
            values.put("msg_display_type", entity.getMsgDisplayType());
            values.put("msg_overview", entity.getMsgOverview());
        }
        IMDBManager.getInstance().update(oldMsgId, values);
    }

    public abstract void sendMsgSuccess(MessageEntity messageEntity);

    public abstract void sendMsgError(String oldMsgId);

    public void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }
}
