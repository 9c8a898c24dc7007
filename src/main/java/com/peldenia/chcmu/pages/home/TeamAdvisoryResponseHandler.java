package com.peldenia.chcmu.pages.home;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class TeamAdvisoryResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamAdvisoryEntity>>> {
    final NewHomeFragment fragment;

    TeamAdvisoryResponseHandler(NewHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(ResponseParams<List<TeamAdvisoryEntity>> response) {
        super.onSuccess(response);
        if (response != null && "000".equals(response.getCode())) {
            List<TeamAdvisoryEntity> list = response.getObj();
            if (list != null && list.size() > 0) {
                fragment.handler.sendEmptyMessage(400);
            } else {
                fragment.handler.sendEmptyMessage(401);
            }
        } else {
            fragment.handler.sendEmptyMessage(401);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
