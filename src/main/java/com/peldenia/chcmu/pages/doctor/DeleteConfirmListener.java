/*
 * Listener for the confirm choice of the delete prompt. It closes the dialog, reads the
 * NewDoctorEntity at the long-pressed position from the adapter and asks the activity to remove it
 * by rid.
 */
package com.peldenia.chcmu.pages.doctor;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.NewDoctorEntity;

class DeleteConfirmListener implements View.OnClickListener {

    final DoctorItemLongClickListener outer;
    final AdapterView adapterView;
    final int position;

    DeleteConfirmListener(DoctorItemLongClickListener outer, AdapterView adapterView, int position) {
        this.outer = outer;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        outer.activity.hidePromptDialog();
        NewDoctorEntity entity = (NewDoctorEntity) adapterView.getAdapter().getItem(position);
        // An entry with a null or empty rid is skipped, so the dialog just closes and no request
        // is sent.
        if (!TextUtils.isEmpty(entity.getRid())) {
            outer.activity.removeNewDoctor(entity.getRid());
        }
    }
}
