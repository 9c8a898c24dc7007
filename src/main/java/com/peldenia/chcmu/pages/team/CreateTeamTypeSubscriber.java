/*
 * Handles the server's answer to a request tied to one team-type entry. Code "000" opens
 * CreateTeamTypeDescActivity with the entry kept at construction. Any other code logs the message
 * and shows it once as a toast. The loading view is hidden after either outcome and after an
 * error.
 */
package com.peldenia.chcmu.pages.team;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

class CreateTeamTypeSubscriber extends ApiResponseObserver<ResultResponse<BaseMarker>> {
    final CreateTeamTypeActivity createTeamTypeActivity;
    final CreateTeamEntity createTeamEntity;

    CreateTeamTypeSubscriber(CreateTeamTypeActivity activity, CreateTeamEntity createTeamEntity) {
        this.createTeamTypeActivity = activity;
        this.createTeamEntity = createTeamEntity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.createTeamTypeActivity.hideLoadingView();
    }

    @Override
    public void onNext(ResultResponse<BaseMarker> result) {
        // Comparing from the literal side means a null code falls into the else branch instead of
        // throwing.
        if ("000".equals(result.code)) {
            CreateTeamTypeDescActivity.launch(this.createTeamTypeActivity, this.createTeamEntity);
        } else {
            LogDebug.e(result.msg);
            ToastUtils.makeTextOnceShow(this.createTeamTypeActivity, result.msg);
        }
        this.createTeamTypeActivity.hideLoadingView();
    }
}
