/*
 * Opens the consultation service setting screen with request code 6. Its result is delivered to
 * the new service activity's onActivityResult under that code.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NewMyServiceSettingClickListener implements View.OnClickListener {
    final NewMyServiceActivity activity;

    NewMyServiceSettingClickListener(NewMyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.startActivityForResult(new Intent(v.getContext(), ConsultationServiceSettingActivity.class), 6);

    }
}
