/*
 * Moves the single selection mark in the case-type list to the tapped row and records the new
 * position in the adapter.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TypeItemClickListener implements AdapterView.OnItemClickListener{

    final PatientCaseTypeSelectActivity typeActivity;

    TypeItemClickListener(PatientCaseTypeSelectActivity act){
        typeActivity = act;
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        int currentId = typeActivity.adapter.getCurrentPosition();
        // Tapping the row that is already selected does nothing.
        if(position != currentId){
            int first = parent.getFirstVisiblePosition();
            int last = parent.getLastVisiblePosition();
            // hide the mark of the previously selected row if it is on screen
            if(first <= currentId && last >= currentId){
                // Child views are indexed from the first visible row: with currentId 7 and first
                // 5, the row is child 2. A currentId of -1 fails the range check and is skipped.
                View viewCurrent = parent.getChildAt(currentId - first);
                PatientCaseTypeSelectActivity.ViewHolder currentViewHolder = (PatientCaseTypeSelectActivity.ViewHolder)viewCurrent.getTag();
                currentViewHolder.statusView.setVisibility(View.GONE);
            }

            // The tapped view is on screen, so its holder can be marked directly.
            PatientCaseTypeSelectActivity.ViewHolder viewHolder = (PatientCaseTypeSelectActivity.ViewHolder) view.getTag();
            viewHolder.statusView.setVisibility(View.VISIBLE);
            typeActivity.adapter.setCurrentPosition(position);
        }
    }
}
