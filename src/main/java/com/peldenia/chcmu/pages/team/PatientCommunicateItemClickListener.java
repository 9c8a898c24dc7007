/*
 * Handles taps in PatientCommunicateActivity's list. An item whose catalogcode is "rlphone" opens
 * RealPhoneOrderDetailActivity with its orderid; any other item is handed to the activity's
 * openChat.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.userspace.RealPhoneOrderDetailActivity;

class PatientCommunicateItemClickListener implements AdapterView.OnItemClickListener {
    final PatientCommunicateActivity activity;

    PatientCommunicateItemClickListener(PatientCommunicateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // The position indexes the activity's patient list, which
        // PatientCommunicateResponseHandler fills through setPatientList. A null entry is ignored.
        PatientMessageItemEntity item = activity.getPatientList().get(position);
        if (item != null) {
            if (item.getCatalogcode().equals("rlphone")) {
                RealPhoneOrderDetailActivity.start(activity, item.getOrderid());
            } else {
                activity.openChat(item);
            }
        }
    }
}
