/*
 * On click, shows the loading view and subscribes the activity's consultPriceCallback to the price
 * list request for "0". The loading view goes up first, so it is showing before any callback can
 * hide it.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.ConsultationServiceApi;

class ServiceOpenClickListener implements View.OnClickListener {
    final ConsultationServiceSettingActivity activity;

    ServiceOpenClickListener(ConsultationServiceSettingActivity consultationServiceSettingActivity) {
        this.activity = consultationServiceSettingActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.showLoadingView();
        ConsultationServiceApi.getPriceList("0").subscribe(this.activity.consultPriceCallback);
    }
}
