/*
 * Handles the reply to a request sent from TeamMemberSearchActivity, with the loading view shown
 * from onStart to onFinish. On a "000" code, the activity's isInvite flag chooses
 * DoctorInvitedSuccessActivity or PatientSharedSuccessActivity, and either screen gets the
 * team_item from the search screen's intent. Other codes show the server message in a short toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class TeamInviteResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final TeamMemberSearchActivity activity;

    TeamInviteResponseHandler(TeamMemberSearchActivity teamMemberSearchActivity) {
        this.activity = teamMemberSearchActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> responseParams) {
        super.onSuccess(responseParams);
        Intent intent;
        if (responseParams.getCode().equals("000")) {
            new Intent();
            // For example, isInvite true opens DoctorInvitedSuccessActivity and false opens
            // PatientSharedSuccessActivity; unlike InviteSearchSuccessHandler, neither branch
            // forwards ARG_TEAM_TYPE.
            if (this.activity.isInvite) {
                intent = new Intent(this.activity, DoctorInvitedSuccessActivity.class);
            } else {
                intent = new Intent(this.activity, PatientSharedSuccessActivity.class);
            }
            intent.putExtra("team_item", (TeamItem) this.activity.getIntent().getSerializableExtra("team_item"));
            this.activity.startActivity(intent);
            return;
        }
        // Reached only for non-"000" codes, because success returns above.
        Toast makeText = Toast.makeText(this.activity, responseParams.getMsg(), Toast.LENGTH_SHORT);
        if (!(makeText instanceof Toast)) {
            makeText.show();
        } else {
            VdsAgent.showToast(makeText);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }
}
