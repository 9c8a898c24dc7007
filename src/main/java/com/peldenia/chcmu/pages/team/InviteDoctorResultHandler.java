/*
 * Handles the reply to an invite request from the doctor-contacts screen and shows the loading
 * view while the request runs. On code "000" it opens DoctorInvitedSuccessActivity with the
 * screen's team item and its createTeam value. Any other code shows the server message as a short
 * toast through VdsAgent.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class InviteDoctorResultHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    InviteDoctorResultHandler(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.inviteDoctorContactsActivity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> result) {
        super.onSuccess(result);
        if (result.getCode().equals("000")) {
            Intent intent = new Intent(this.inviteDoctorContactsActivity, DoctorInvitedSuccessActivity.class);
            intent.putExtra("team_item", (TeamItem) this.inviteDoctorContactsActivity.getIntent().getSerializableExtra("team_item"));
            // The activity's createTeam value is forwarded as-is under the key "createTeam".
            intent.putExtra("createTeam", this.inviteDoctorContactsActivity.createTeam);
            this.inviteDoctorContactsActivity.startActivity(intent);
            return;
        }
        // The toast is built here rather than through the activity's showToast, so it is shown by
        // VdsAgent.showToast.
        Toast toast = Toast.makeText(this.inviteDoctorContactsActivity, result.getMsg(), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.inviteDoctorContactsActivity.hideLoadingView();
    }
}
