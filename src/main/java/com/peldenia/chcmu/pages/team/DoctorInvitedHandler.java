/*
 * Handles the reply to a doctor-invite request sent from the contacts activity. A loading view
 * shows from onStart to onFinish. A response code of "000" opens the invited-success screen, and
 * any other code shows the server message as a short toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorInvitedHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final InviteDoctorContactsActivity2 activity;

    DoctorInvitedHandler(InviteDoctorContactsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> obj) {
        super.onSuccess(obj);
        if (obj.getCode().equals("000")) {
            Intent intent = new Intent(activity, DoctorInvitedSuccessActivity.class);
            // The team_item extra this activity was started with is passed on unchanged. A missing
            // extra forwards null, and a value of another type fails the TeamItem cast.
            intent.putExtra("team_item", (TeamItem) activity.getIntent().getSerializableExtra("team_item"));
            activity.startActivity(intent);
        } else {
            Toast toast = Toast.makeText(activity,obj.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
