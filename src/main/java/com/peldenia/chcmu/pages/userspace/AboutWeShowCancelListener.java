/*
 * Dialog button listener that records the click with VdsAgent and then cancels the dialog it
 * belongs to, tied to a SettingAboutWeShow instance.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AboutWeShowCancelListener implements DialogInterface.OnClickListener {
    final SettingAboutWeShow aboutWeShow;

    AboutWeShowCancelListener(SettingAboutWeShow aboutWeShow) {
        this.aboutWeShow = aboutWeShow;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog also
        // fires.
        dialog.cancel();
    }
}
