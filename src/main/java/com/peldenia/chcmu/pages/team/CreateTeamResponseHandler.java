/*
 * Handles the team-creation reply for CreateTeamSecondActivity, showing the loading view on start
 * and hiding it on finish. On a "000" code it reads the rid of the returned CreateTeam and passes
 * it to goToFinish. Any other code toasts the server message, and a transport failure toasts a
 * fixed server-error text.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.CreateTeam;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 创建团队请求后返回的CreateTeam数据handler.
 */
class CreateTeamResponseHandler extends HttpResponseHandler<ResponseParams<CreateTeam>> {

    final CreateTeamSecondActivity activity;

    CreateTeamResponseHandler(CreateTeamSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<CreateTeam> marker) {
        super.onSuccess(marker);
        if(marker.getCode().equals("000")) {
            CreateTeam team = marker.getObj();
            // Only the rid is read, and the returned object must be non-null for this call to
            // work.
            activity.goToFinish(team.getRid());
        } else {
            activity.showToast(marker.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
