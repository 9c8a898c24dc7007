/*
 * Dialog button that closes the phone service. It dismisses the dialog, sets isopen to "0", flags
 * the activity as changed and saves with saveSetting(false).
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseServiceClickListener implements DialogInterface.OnClickListener {
    private final PhoneServiceSettingActivity activity;

    CloseServiceClickListener(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        activity.isopen = "0";
        // ServiceOpenSubscriber finishes the activity when this flag is set, once its request
        // completes or fails.
        activity.changed = true;
        activity.saveSetting(false);
    }
}
