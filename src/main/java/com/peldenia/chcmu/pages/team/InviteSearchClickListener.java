/*
 * Click handler that starts InviteSearchActivity with the invite flag, team id and team item
 * copied from the InviteGroupsActivity it holds. The fields are read when the click happens, so
 * the search screen gets whatever values the activity has at that moment.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens InviteSearchActivity in the same mode and for the same team as the group list.
 */
class InviteSearchClickListener implements View.OnClickListener {
    final InviteGroupsActivity activity;

    InviteSearchClickListener(InviteGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, InviteSearchActivity.class);
        intent.putExtra("arg_is_invite", activity.isInvite);
        intent.putExtra("arg_team_id", activity.teamId);
        intent.putExtra("team_item", activity.teamItem);
        activity.startActivity(intent);
    }
}
