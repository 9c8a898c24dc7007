/*
 * Switches the consultation history between its three kinds when a radio button is checked, then
 * reloads from the first page.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class ConsultTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final PatientConsultHistoryActivity historyActivity;

    ConsultTypeCheckedListener(PatientConsultHistoryActivity act){
        historyActivity = act;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Image, phone and video map to index 1, 2 and 3. An id outside these three leaves index
        // unchanged, but the list is still cleared and reloaded.
        switch(checkedId) {
            case R.id.radionButton_consult_image:
                historyActivity.index = 1;
                break;
            case R.id.radionButton_consult_phone:
                historyActivity.index = 2;
                break;
            case R.id.radionButton_consult_video:
                historyActivity.index = 3;
                break;
        }
        // Old rows are cleared before the first page is loaded, so entries from the previous kind
        // are not mixed into the new list.
        historyActivity.data.clear();
        historyActivity.loadFirstPage();
    }
}
