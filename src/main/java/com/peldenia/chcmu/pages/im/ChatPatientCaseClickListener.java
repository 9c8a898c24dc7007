/*
 * Opens the patient case page for the card captured at construction, building the intent through
 * PatientCaseActivity.intentForPatientId with the card id and starting it from the
 * MessageAdapter's context.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;

/**
 * Click listener that opens the patient case page for a card.
 */
class ChatPatientCaseClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final IMCardEntity card;

    ChatPatientCaseClickListener(MessageAdapter adapter, IMCardEntity card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's context is fetched twice, once for the intent and once to start it.
        Intent intent = PatientCaseActivity.intentForPatientId(adapter.getContext(), card.getId());
        adapter.getContext().startActivity(intent);
    }
}
