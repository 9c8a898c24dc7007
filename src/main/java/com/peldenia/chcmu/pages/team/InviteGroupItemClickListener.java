/*
 * Item click listener for the invite groups list: it opens InviteDoctorContactsActivity for the
 * tapped group and carries over the groups screen's mode, team id, createTeam string and teamItem.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.GroupItemEntity;

/**
 * Opens the contacts of the tapped group, in the same mode and for the same team.
 */
class InviteGroupItemClickListener implements AdapterView.OnItemClickListener {
    final InviteGroupsActivity activity;

    InviteGroupItemClickListener(InviteGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the item click to the GrowingIO agent before handling it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Every adapter item must be a GroupItemEntity, or this cast throws.
        GroupItemEntity group = (GroupItemEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, InviteDoctorContactsActivity.class);
        // The group's rid is what the contacts screen reads as its group id.
        intent.putExtra(InviteDoctorContactsActivity.ARG_GROUP_ID, group.getRid());
        intent.putExtra(InviteDoctorContactsActivity.ARG_IS_INVITE, activity.isInvite);
        intent.putExtra(InviteDoctorContactsActivity.ARG_TEAM_ID, activity.teamId);
        // Passed through unchanged from this screen's own intent, so it is null when that intent
        // had no createTeam.
        intent.putExtra("createTeam", activity.getIntent().getStringExtra("createTeam"));
        intent.putExtra("team_item", activity.teamItem);
        activity.startActivity(intent);
    }
}
