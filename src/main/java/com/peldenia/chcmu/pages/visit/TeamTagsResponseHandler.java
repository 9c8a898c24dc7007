/*
 * Fetches TeamPatientActivity's tag list over one HTTP request. It shows the loading view in
 * onStart and hides it in onFinish. On a "000" code it stores the returned tags through
 * setTagList.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.team.TeamTagEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class TeamTagsResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamTagEntity>>> {
    final TeamPatientActivity activity;

    TeamTagsResponseHandler(TeamPatientActivity paramTeamPatientActivity) {
        super();
        this.activity = paramTeamPatientActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String paramString, ResponseParams<List<TeamTagEntity>> paramResponseParams) {
        super.onSuccess(paramString, paramResponseParams);
        // The constant sits on the left, so a null code simply skips the update. Any other code
        // leaves the current tag list untouched.
        if ("000".equals(paramResponseParams.getCode())) {
            ArrayList<TeamTagEntity> localArrayList = (ArrayList) paramResponseParams.getObj();
            this.activity.setTagList(localArrayList);
        }
    }
}
