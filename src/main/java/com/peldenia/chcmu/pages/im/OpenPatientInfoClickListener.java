/*
 * Opens PatientInfoActivity_ for the patient on a chat card, copying the card's id, name, sex,
 * age, photo URL and rid into intent extras.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.pages.patient.PatientInfoActivity_;

class OpenPatientInfoClickListener implements View.OnClickListener {

    final MessageAdapter2 adapter;

    final IMCardEntity card;

    OpenPatientInfoClickListener(MessageAdapter2 messageAdapter, IMCardEntity cardEntity) {
        adapter = messageAdapter;
        card = cardEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.getContext(), PatientInfoActivity_.class);
        // The card's id goes under "rid", while the card's rid goes under "doctoruserid". The keys
        // do not follow the getter names, so keep this mapping when editing.
        intent.putExtra("rid", card.getId());
        intent.putExtra("name", card.getName());
        // "isIn" is always the string "1" when sent from this listener.
        intent.putExtra("isIn", "1");
        intent.putExtra("sex", card.getSex());
        intent.putExtra("doctoruserid", card.getRid());
        intent.putExtra("age", card.getAge());
        intent.putExtra("photo", card.getUrl());
        adapter.getContext().startActivity(intent);
    }
}
