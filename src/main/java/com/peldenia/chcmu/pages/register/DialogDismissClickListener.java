/*
 * Dismisses the search activity's add dialog when clicked, after passing the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogDismissClickListener implements View.OnClickListener {
    final HospitalSearchActivity activity;

    DialogDismissClickListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.addDialog.dismiss();
        // addDialog must be non-null on click; after this line the field stays null until another
        // dialog is assigned.
        activity.addDialog = null;
    }
}
