/*
 * Keeps a single selection over TeamPatientActivity's tag list. A click on a new row selects it
 * and clears the previous row, and a click on the selected row toggles it. defaultValue follows
 * the chosen tag, and the tag adapter is refreshed after every click.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamTagEntity;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final TeamPatientActivity activity;

    TagItemClickListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        VdsAgent.onItemClick(this, paramAdapterView, paramView, paramInt, paramLong);
        if (this.activity.selectedPosition == paramInt) {
            // Clicking the selected tag again toggles it
            if ("1".equals(this.activity.getTagList().get(paramInt).getIsChosen())) {
                this.activity.defaultValue = "";
                this.activity.getTagList().get(paramInt).setIsChosen("0");
            } else {
                this.activity.getTagList().get(paramInt).setIsChosen("1");
                this.activity.defaultValue = this.activity.getTagList().get(paramInt).getTag();
            }
        } else {
            // A selectedPosition of -1 means no row was chosen yet, so there is nothing to clear.
            // For example, from -1 a click on row 2 only marks row 2; a later click on row 4
            // clears row 2 and marks row 4.
            if (this.activity.selectedPosition != -1) {
                this.activity.getTagList().get(this.activity.selectedPosition).setIsChosen("0");
            }
            this.activity.getTagList().get(paramInt).setIsChosen("1");
            this.activity.defaultValue = this.activity.getTagList().get(paramInt).getTag();
            // selectedPosition stays on a row even after that row is toggled off, so a later tap
            // on it re-selects it through the toggle branch.
            this.activity.selectedPosition = paramInt;
        }
        this.activity.tagAdapter.notifyDataSetChanged();
    }
}
