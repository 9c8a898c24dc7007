/*
 * Opens the chat history for a consultation tapped in the history list. The tapped row's item is
 * read from the activity's data by position, and its service, patient and order fields are copied
 * into a Bundle for ChatHistoryActivity.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.im.ChatHistoryActivity;

class ConsultItemClickListener implements AdapterView.OnItemClickListener {

    final PatientConsultHistoryActivity historyActivity;

    ConsultItemClickListener(PatientConsultHistoryActivity act){
        historyActivity = act;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long item_id) {
        VdsAgent.onItemClick(this, adapterView, view, position, item_id);
        // The list position indexes straight into getData(), so the adapter rows and this list
        // must stay in the same order.
        PatientConsultHistoryActivity.ConsultHistoryItem item = historyActivity.getData().get(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("arg_service_id", item.getRid());
            bundle.putString("arg_patient_id", item.getPatientid());
            bundle.putString("arg_patient_name", item.getPatientname());
            bundle.putString("arg_patient_photo", item.getPatientphoto());
            // "isIn" is a fixed marker string passed on to ChatHistoryActivity.
            bundle.putString("isIn", "4");
            bundle.putString("arg_order_id", item.getOrderid());
            // A null entry at the position opens nothing, so the tap is ignored.
            Intent intent = new Intent(historyActivity, ChatHistoryActivity.class);
            intent.putExtras(bundle);
            historyActivity.startActivity(intent);
        }

    }
}
