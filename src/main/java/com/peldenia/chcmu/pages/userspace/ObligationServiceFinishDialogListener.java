/*
 * Dialog button that dismisses the dialog, then submits the edited obligation service settings
 * through the activity's submitSettings.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ObligationServiceFinishDialogListener implements DialogInterface.OnClickListener {
    final ObligationServiceSettingActivity activity;

    ObligationServiceFinishDialogListener(ObligationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        //提交编辑
        activity.submitSettings();
    }
}
