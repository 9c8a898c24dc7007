/*
 * Click handler bound to one doctor title row. It keeps the adapter and the row's
 * DoctorTitleEntity. When clicked, it reports to the analytics agent and passes that entity to the
 * adapter's activity through finishWithTitle.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.DoctorTitleEntity;

class DoctorTitleClickListener implements View.OnClickListener {
    final SelectTitleActivity.TitleListAdapter adapter;
    final DoctorTitleEntity entity;

    DoctorTitleClickListener(SelectTitleActivity.TitleListAdapter titleListAdapter, DoctorTitleEntity doctorTitleEntity) {
        this.adapter = titleListAdapter;
        this.entity = doctorTitleEntity;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.adapter.activity.finishWithTitle(this.entity);
    }
}
