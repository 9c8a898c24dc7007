/*
 * Shows a certification prompt whose confirm button hands off to GotoUitl.goToCertification, and
 * manages one progress dialog held in a static field. showProgressDialog and hideProgressDialog
 * work as a pair: hide dismisses the dialog and clears the field, so the next show builds a new
 * dialog.
 */
package com.norrivia.live.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;

public class MedassnDialogUitl {
    private static Dialog mProgressDialog;
    public static void showAudit(final Context mContext) {
        DialogUtils.showPromptDialog(mContext, "提示", "参与此讲座需要进行医生资质认证", "去认证", "取消", new
                DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        GotoUitl.goToCertification(mContext);
                    }
                }, null, true);
    }

    public static void showProgressDialog(Context mContext) {
        // The first call only creates the dialog, and a null context means nothing is created.
        // Later calls show the existing dialog again if it is hidden.
        if (null == mProgressDialog) {
            if (mContext != null) {
                mProgressDialog = DialogUtils.progressIndeterminateDialog(mContext, false);
            }
        } else {
            if (!mProgressDialog.isShowing()) {
                if (mProgressDialog instanceof Dialog) {
                    VdsAgent.showDialog(mProgressDialog);
                } else {
                    mProgressDialog.show();
                }
            }
        }
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null) {
            DialogUtils.dismiss(mProgressDialog);
            // Clearing the field lets the next showProgressDialog build a new dialog from whatever
            // context it is given.
            mProgressDialog = null;
        }
    }
}
