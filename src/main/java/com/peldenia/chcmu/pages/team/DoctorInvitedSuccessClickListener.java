/*
 * Leaves the invite-success screen. It first calls finishAll on AppActivityManager, then picks a
 * target from createTeamName. Unless that value equals "createTeam", it opens the group chat for
 * the team item carried in the screen's intent. Otherwise it starts MyTeamActivity with that team
 * item, the clear-top flag and the matching extra.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.im.GroupChatActivity;
import com.peldenia.chcmu.utils.AppActivityManager;

class DoctorInvitedSuccessClickListener implements View.OnClickListener {
    final DoctorInvitedSuccessActivity doctorInvitedSuccessActivity;

    DoctorInvitedSuccessClickListener(DoctorInvitedSuccessActivity activity) {
        this.doctorInvitedSuccessActivity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AppActivityManager.getInstance().finishAll();
        Intent intent;
        // A null name takes the group chat path, the same as any value other than "createTeam".
        if (this.doctorInvitedSuccessActivity.createTeamName == null || !this.doctorInvitedSuccessActivity.createTeamName.equals("createTeam")) {
            intent = new Intent(this.doctorInvitedSuccessActivity, GroupChatActivity.class);
            // If the intent has no team item, the cast yields null and null is passed to launch.
            GroupChatActivity.launch(this.doctorInvitedSuccessActivity, (TeamItem) this.doctorInvitedSuccessActivity.getIntent().getSerializableExtra("team_item"));
            return;
        }
        intent = new Intent(this.doctorInvitedSuccessActivity, MyTeamActivity.class);
        // The team item is read from this screen's intent and passed on unchanged under the same
        // key.
        TeamItem teamItem = (TeamItem) this.doctorInvitedSuccessActivity.getIntent().getSerializableExtra("team_item");
        // FLAG_ACTIVITY_CLEAR_TOP matches the "arg_is_clear_top" extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("team_item", teamItem);
        intent.putExtra("arg_is_clear_top", true);
        this.doctorInvitedSuccessActivity.startActivity(intent);
    }
}
