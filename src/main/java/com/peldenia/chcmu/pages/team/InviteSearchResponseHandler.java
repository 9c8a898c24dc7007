/*
 * Handles the server reply to a request sent from InviteSearchActivity. The loading view is shown
 * in onStart and hidden in onFinish. A "000" code opens PatientSharedSuccessActivity with the
 * search screen's team_item passed along. Any other code shows the server's message in a short
 * toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class InviteSearchResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final InviteSearchActivity activity;

    InviteSearchResponseHandler(InviteSearchActivity inviteSearchActivity) {
        this.activity = inviteSearchActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with hideLoadingView in onFinish.
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> responseParams) {
        super.onSuccess(responseParams);
        // The success branch returns early, so the toast below is reached only for other codes.
        if (responseParams.getCode().equals("000")) {
            Intent intent = new Intent(this.activity, PatientSharedSuccessActivity.class);
            intent.putExtra("team_item", (TeamItem) this.activity.getIntent().getSerializableExtra("team_item"));
            this.activity.startActivity(intent);
            return;
        }
        // The server's failure message is shown as a short toast routed through VdsAgent.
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
