/*
 * Reports the click to VdsAgent, then opens the professional title picker for result under request
 * code 2 with null as intent data. Unlike the department picker, it needs no earlier choice.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.activityresult.ActivityCompatStarter;
import com.peldenia.chcmu.pages.login.ProfessionalTitleActivity;

/**
 * 职称选择的点击事件
 */
class TitleSelectClickListener implements View.OnClickListener {
    final NewRegisterSuccessActivity activity;

    TitleSelectClickListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityCompatStarter.startActivityForResult2(activity,
                ProfessionalTitleActivity.INTENT_PROVIDER.createIntent(v
                                .getContext(), null),
                2);
    }
}
