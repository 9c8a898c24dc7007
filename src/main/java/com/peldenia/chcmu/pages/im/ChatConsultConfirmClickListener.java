/*
 * Opens ConsultConfirmActivity on click, passing the service id, patient id, patient name and
 * in-flag of the owning ChatHistoryActivity as extras.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that opens the consult confirm page.
 */
class ChatConsultConfirmClickListener implements View.OnClickListener {

    final ChatHistoryActivity activity;

    ChatConsultConfirmClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The four values are read from the activity when the click happens, not when the listener
        // is built, so later changes to those fields are passed on; a null field becomes a null
        // extra.
        Bundle bundle = new Bundle();
        bundle.putString("arg_service_id", activity.serviceId);
        bundle.putString("arg_patient_id", activity.patientId);
        bundle.putString("arg_patient_name", activity.patientName);
        bundle.putString("isIn", activity.inFlag);
        activity.startActivity(new Intent(activity, ConsultConfirmActivity.class).putExtras(bundle));
    }
}
