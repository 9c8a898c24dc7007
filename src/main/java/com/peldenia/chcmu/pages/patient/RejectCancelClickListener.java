package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RejectCancelClickListener implements View.OnClickListener {

    final RejectClickListener rejectClick;

    RejectCancelClickListener(RejectClickListener rejectClick) {
        this.rejectClick = rejectClick;
    }

    /**
     * Cancel only closes the dialog; the entity stays pending and can still be accepted or
     * refused.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        rejectClick.itemActions.activity.hidePromptDialog();
    }

}
