/*
 * Click handler that clears the symptom tag selection on TeamFollowupActivity. It marks every tag
 * unchosen, refreshes the tag adapter, resets symptomId to an empty string, calls
 * hideFilter(false) and then refreshes the pager's adapter.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.TeamSymptomusage;

class ClearSelectionClickListener implements View.OnClickListener {
    final TeamFollowupActivity activity;

    ClearSelectionClickListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null or empty tag list skips the loop, but both adapters are still refreshed and
        // symptomId is still reset.
        if (!(this.activity.tags == null || this.activity.tags.size() == 0)) {
            for (TeamSymptomusage tag : this.activity.tags) {
                tag.setIsChoose("0");
            }
        }
        this.activity.tagAdapter.notifyDataSetChanged();
        this.activity.symptomId = "";
        this.activity.hideFilter(false);
        this.activity.viewPager.getAdapter().notifyDataSetChanged();
    }
}
