/*
 * Routes taps on the case's picture grid. Existing pictures get the per-image menu, and the cell
 * after them gets the add-image menu.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OnImageItemClickListener implements AdapterView.OnItemClickListener {

    final PatientCaseCreateActivity caseActivity;

    OnImageItemClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // With 3 pictures, positions 0 to 2 open the image menu for that index and position 3, the
        // extra add cell, opens the add menu.
        if (position < caseActivity.pictureAdapter.getPictures().size()) {
            caseActivity.showImageClickMenu(view, position);
        } else {
            caseActivity.showAddImageClickMenu(view);
        }
    }
}
