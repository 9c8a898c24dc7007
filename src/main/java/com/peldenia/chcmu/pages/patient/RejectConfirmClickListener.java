package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RejectConfirmClickListener implements View.OnClickListener {

    final RejectClickListener rejectClick;

    RejectConfirmClickListener(RejectClickListener rejectClick) {
        this.rejectClick = rejectClick;
    }

    /**
     * Sends the refusal for the captured entity, then closes the dialog whatever the request's
     * outcome.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        rejectClick.itemActions.activity.refuseFriend(rejectClick.entity);
        rejectClick.itemActions.activity.hidePromptDialog();
    }

}
