/*
 * Handles a tap on the team-type list by reading the entry at the tapped position from the
 * activity's list and routing on its type. Type 4 goes to onTypeSelected on the activity. Types 1
 * to 3, and every other value, open CreateTeamTypeDescActivity with the entry. A null entry does
 * nothing.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;

class CreateTeamTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CreateTeamTypeActivity createTeamTypeActivity;

    CreateTeamTypeItemClickListener(CreateTeamTypeActivity activity) {
        this.createTeamTypeActivity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // position indexes the activity's current list, so the list shown must be that same list
        // or the wrong entry is read.
        CreateTeamEntity item = this.createTeamTypeActivity.list.get(position);
        if (item != null) {
            switch (item.getType()) {
                case 1:
                case 2:
                case 3:
                    CreateTeamTypeDescActivity.launch(this.createTeamTypeActivity, item);
                    return;
                case 4:
                    this.createTeamTypeActivity.onTypeSelected(item);
                    return;
                default:
                    CreateTeamTypeDescActivity.launch(this.createTeamTypeActivity, item);
                    return;
            }
        }
    }
}
