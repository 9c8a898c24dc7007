/*
 * Handles the reply to an invite or share request made from InviteSearchActivity, with the loading
 * view shown from onStart to onFinish. On a "000" code, the activity's isInvite flag chooses the
 * next screen: DoctorInvitedSuccessActivity for an invite, otherwise PatientSharedSuccessActivity.
 * Both receive the team_item from the search screen's own intent. Other codes show the server
 * message as a toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class InviteSearchSuccessHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final InviteSearchActivity activity;

    InviteSearchSuccessHandler(InviteSearchActivity inviteSearchActivity) {
        this.activity = inviteSearchActivity;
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
        if (responseParams.getCode().equals("000") ) {
            new Intent();
            // For example, isInvite true leads to the doctor screen with only team_item; false
            // leads to the patient screen, which also gets ARG_TEAM_TYPE.
            if (this.activity.isInvite) {
                intent = new Intent(this.activity, DoctorInvitedSuccessActivity.class);
            } else {
                intent = new Intent(this.activity, PatientSharedSuccessActivity.class);
                // ARG_TEAM_TYPE falls back to 0 when the search screen was started without it;
                // InviteSearchClickListener2 does not set it.
                intent.putExtra("ARG_TEAM_TYPE", this.activity.getIntent().getIntExtra("ARG_TEAM_TYPE", 0));
            }
            intent.putExtra("team_item", (TeamItem) this.activity.getIntent().getSerializableExtra("team_item"));
            this.activity.startActivity(intent);
            return;
        }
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
