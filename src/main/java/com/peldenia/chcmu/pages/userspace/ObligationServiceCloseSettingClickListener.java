/*
 * Dialog button that turns the free service off. It builds a setting with isopen "0" and the
 * current service item's sid, posts it through the activity, and marks the screen as edited.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.FreeServiceClinicsetting;

class ObligationServiceCloseSettingClickListener implements DialogInterface.OnClickListener {
    final ObligationServiceSettingActivity activity;

    ObligationServiceCloseSettingClickListener(ObligationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The dialog is dismissed before the post is started.
        dialog.dismiss();
        FreeServiceClinicsetting freeServiceClinicsetting = new FreeServiceClinicsetting();
        freeServiceClinicsetting.setIsopen("0");
        freeServiceClinicsetting.setSid(activity.serviceItem.getSid());
        activity.postClinicSetting(freeServiceClinicsetting);
        // Set as soon as the post call returns, not when its response arrives.
        activity.edited = true;
    }
}
