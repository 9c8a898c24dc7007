/*
 * Receives the create-team reply on the third creation screen and shows the loading view while the
 * request runs. On code "000" it passes the new team's rid and the stored avatar to
 * navigateToFinish. Any other code shows the server message, and a transport failure shows a fixed
 * toast.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.CreateTeam;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * Handles the create-team reply; the uploaded avatar (pname) is passed on together with the new
 * team's rid.
 */
class CreateTeamHandler extends HttpResponseHandler<ResponseParams<CreateTeam>> {
    final CreateTeamThridActivity createTeamThridActivity;
    /**
     * The avatar value is captured at construction and goes to navigateToFinish unchanged; it is
     * never read from the reply.
     */
    final String pname;

    CreateTeamHandler(CreateTeamThridActivity activity, String str) {
        this.createTeamThridActivity = activity;
        this.pname = str;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.createTeamThridActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.createTeamThridActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<CreateTeam> result) {
        super.onSuccess(result);
        if (result.getCode().equals("000")) {
            // A "000" reply must carry a team object, since getObj() is used here without a null
            // check.
            this.createTeamThridActivity.navigateToFinish(result.getObj().getRid(), this.pname);
            return;
        }
        this.createTeamThridActivity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        this.createTeamThridActivity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
