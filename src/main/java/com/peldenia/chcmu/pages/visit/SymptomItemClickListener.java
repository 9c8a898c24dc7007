/*
 * Item click handler for TeamFollowupActivity's symptom tags. The tapped tag becomes the only
 * chosen one and its rid becomes symptomId. The tag and pager adapters are then refreshed and
 * hideFilter(false) is called.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.TeamSymptomusage;

class SymptomItemClickListener implements AdapterView.OnItemClickListener {
    final TeamFollowupActivity activity;

    SymptomItemClickListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        VdsAgent.onItemClick(this, adapterView, view, pos, id);
        // Every tag is reset to "0" before the tapped one is set to "1", so at most one tag is
        // marked chosen after each click.
        for (TeamSymptomusage tag : this.activity.tags) {
            tag.setIsChoose("0");
        }
        TeamSymptomusage symptomusage = this.activity.tags.get(pos);
        symptomusage.setIsChoose("1");
        this.activity.tagAdapter.notifyDataSetChanged();
        this.activity.symptomId = symptomusage.getRid();
        this.activity.viewPager.getAdapter().notifyDataSetChanged();
        this.activity.viewPager.getAdapter().notifyDataSetChanged();
        this.activity.hideFilter(false);
    }
}
