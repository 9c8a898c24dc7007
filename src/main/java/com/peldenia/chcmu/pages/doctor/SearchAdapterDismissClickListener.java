/*
 * Click listener that passes the click to VdsAgent and then calls deleteFriend on the activity
 * reached through the DeleteItemClickListener it was built with.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchAdapterDismissClickListener implements View.OnClickListener {

    final DeleteItemClickListener adapter;

    SearchAdapterDismissClickListener(DeleteItemClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.activity.deleteFriend();
    }
}
