/*
 * Click handler for the patient info screen's action button that picks one of three actions from
 * the activity's loaded state: accepting the patient, asking for confirmation before starting a
 * follow-up, or starting service directly. The confirm and cancel listeners reach the activity
 * through this listener's field.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AcceptPatientClickListener implements View.OnClickListener {
    final PatientInfoActivity_ activity;

    AcceptPatientClickListener(PatientInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (TextUtils.isEmpty(activity.relaid)) {
            activity.actionButton.setText("接受");
            activity.acceptPatient();
        } else {
            // A null hasService fails this test and falls through to originateService with no
            // prompt.
            if ("0".equals(activity.hasService)) {
                activity.showPromptDialog("提示!",
                        "你确定向'" + activity.patientName + "'发起回访？", "确定", "取消",
                        new ConfirmVisitClickListener(AcceptPatientClickListener.this),
                        new CancelVisitClickListener(AcceptPatientClickListener.this));
            } else {
                activity.originateService();
            }
        }
    }
}
