/*
 * Opens the detail screen for a tapped consultation history row, reading the row model from the
 * activity's data list at the tapped position. The row's catalog code picks the target. Phone-type
 * codes open a phone detail screen keyed by service order id. Any other code, null included, opens
 * the chat history screen with the patient and order fields packed into a Bundle.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.im.ChatHistoryActivity;
import com.peldenia.chcmu.pages.phone_advisory.ReservationCallDetailActivity;
import com.peldenia.chcmu.pages.phone_advisory.RlPhoneDetailActivity;

class ConsultHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultHistoryActivity activity;

    ConsultHistoryItemClickListener(ConsultHistoryActivity consultHistoryActivity) {
        this.activity = consultHistoryActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        ConsultListModel consultListModel = this.activity.getData().get(i);
        // A null entry at that position is ignored and no screen opens.
        if (consultListModel != null) {
            // "rlphone" and "oncall" share one screen. Each literal sits on the left of equals, so
            // a null catalog code falls through to the chat branch.
            if ("rlphone".equals(consultListModel.getCatalogcode()) || "oncall".equals(consultListModel.getCatalogcode())) {
                RlPhoneDetailActivity.start(view.getContext(), consultListModel.getServiceorderid());
            } else if ("reservationCall".equals(consultListModel.getCatalogcode())) {
                ReservationCallDetailActivity.start(view.getContext(), consultListModel.getServiceorderid());
            } else {
                Bundle bundle = new Bundle();
                // The model getters turn null or empty values into "", so none of these extras is
                // null except the catalog code.
                bundle.putString("arg_service_id", consultListModel.getRid());
                bundle.putString("arg_patient_id", consultListModel.getPatientid());
                bundle.putString("arg_patient_name", consultListModel.getPatientname());
                bundle.putString("arg_patient_photo", consultListModel.getPatientphoto());
                // isIn is always "3" from this screen. The raw catalog code, which may be null,
                // goes under CONSULTATIONENTRUST.
                bundle.putString("isIn", "3");
                bundle.putString("arg_order_id", consultListModel.getOrderid());
                bundle.putString("CONSULTATIONENTRUST", consultListModel.getCatalogcode());
                Intent intent = new Intent(this.activity, ChatHistoryActivity.class);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
            }
        }
    }
}
