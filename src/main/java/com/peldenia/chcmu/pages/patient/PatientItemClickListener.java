/*
 * Opens the case screen for one patient row. The listener captures that row's PatientItem when the
 * row is bound, and on click it starts the intent PatientCaseActivity.intentForRid builds from the
 * item's relaid.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.PatientItem;

class PatientItemClickListener implements View.OnClickListener {
    final PatientListAdapter adapter;
    final PatientItem item;

    PatientItemClickListener(PatientListAdapter adapter, PatientItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before navigating.
        VdsAgent.onClick(this, v);
        // The launch context comes from the clicked view.
        Context ctx = v.getContext();
        ctx.startActivity(PatientCaseActivity.intentForRid(ctx, item.getRelaid()));
    }
}
