/*
 * Opens the hospital picker for result under request code 1 and passes null as intent data; unlike
 * the department picker, it needs no earlier choice.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.activityresult.ActivityCompatStarter;

class HospitalSelectClickListener implements View.OnClickListener {

    final NewRegisterSuccessActivity activity;

    HospitalSelectClickListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityCompatStarter.startActivityForResult2(activity,
                HospitalSelectActivity.INTENT_PROVIDER.createIntent(v
                        .getContext(), null), 1);
    }
}
