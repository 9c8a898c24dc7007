/*
 * Reloads the consultation price list on click. It shows the activity's loading view before the
 * request so it is already up while getPriceList with argument "1" runs, and it delivers the
 * result to the activity's consignPriceCallback.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.ConsultationServiceApi;

/**
 * 点击后加载服务信息.
 */
class ConsultationLoadClickListener implements View.OnClickListener {

    final ConsultationServiceSettingActivity activity;

    ConsultationLoadClickListener(ConsultationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showLoadingView();
        ConsultationServiceApi.getPriceList("1").subscribe(activity.consignPriceCallback);
    }
}
