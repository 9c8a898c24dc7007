/*
 * Accepts the new doctor at a row's position by handing that entry to the activity's
 * acceptNewDoctor.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorItemClickListener implements View.OnClickListener {

    final NewDoctorActivity.DoctorListAdapter2 outer;
    final int position;

    DoctorItemClickListener(NewDoctorActivity.DoctorListAdapter2 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The position is looked up in the activity's current doctorList at click time, so the
        // list must still hold that index.
        outer.activity.acceptNewDoctor(outer.activity.doctorList.get(position));
    }
}
