/*
 * Applies a tag filter from the patient-type filter panel: it starts the panel's slide-out and
 * then reloads the patient list with the tapped tag's id, which loadPatients treats as a tag
 * search; an empty tagid there would load all patients instead.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

class TagClickListener implements View.OnClickListener {
    final PatientTypeListActivity.TagListAdapter adapter;
    final PatientTagItem item;

    TagClickListener(PatientTypeListActivity.TagListAdapter adapter, PatientTagItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.activity.hideFilter();
        adapter.activity.loadPatients(item.tagid);
    }
}
