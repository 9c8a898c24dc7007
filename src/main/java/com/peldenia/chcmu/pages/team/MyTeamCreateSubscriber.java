/*
 * Handles the reply to a team-creation request made from MyTeamActivity. On code "000" it opens
 * CreateTeamFirstActivity with team_type 4; otherwise it logs and toasts the server message.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

class MyTeamCreateSubscriber extends ApiResponseObserver<ResultResponse<BaseMarker>> {
    final MyTeamActivity activity;

    MyTeamCreateSubscriber(MyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The base observer's error handling runs first, and then the loading view is hidden so it
        // does not stay up after a failure.
        super.onError(e);
        activity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<BaseMarker> resultResponse) {
        if ("000".equals(resultResponse.code)) {
            //跳转
            Intent intent = new Intent(activity, CreateTeamFirstActivity.class);
            intent.putExtra("team_type", 4);
            activity.startActivity(intent);
        } else {
            LogDebug.e(resultResponse.msg);
            ToastUtils.makeTextOnceShow(activity, resultResponse.msg);
        }
        // Runs after both branches, so the loading view is hidden whether or not the code was
        // "000".
        activity.hideLoadingView();
    }
}
