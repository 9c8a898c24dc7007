/*
 * Click handler that reads the remark text from SeeVisitInfoActivity and posts it with the
 * activity's stepid through postStepTag. An empty field is passed as an empty string.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SubmitClickListener implements View.OnClickListener {
    final SeeVisitInfoActivity activity;

    SubmitClickListener(SeeVisitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String remark = this.activity.remarkEdit.getText().toString();
        this.activity.postStepTag(this.activity.stepid, remark);
    }
}
