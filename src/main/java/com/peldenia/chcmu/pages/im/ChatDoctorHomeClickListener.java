/*
 * Opens DoctorHomePageActivity for the card this listener was built with, using the
 * MessageAdapter's context both to build the intent and to start it.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.pages.userspace.DoctorHomePageActivity;

/**
 * Click listener that opens the doctor home page for a card.
 */
class ChatDoctorHomeClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final IMCardEntity card;

    ChatDoctorHomeClickListener(MessageAdapter adapter, IMCardEntity card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Context context = adapter.getContext();
        Intent intent = new Intent(context, DoctorHomePageActivity.class);
        // The card id is the only extra and comes from the card captured at construction, so each
        // row needs its own listener.
        intent.putExtra("ID", card.getId());
        adapter.getContext().startActivity(intent);
    }
}
