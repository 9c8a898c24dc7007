package com.peldenia.chcmu.pages.home;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.GuidanceEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class GuidanceResponseHandler extends HttpResponseHandler<ResponseParams<List<GuidanceEntity>>> {
    final NewHomeFragment fragment;

    GuidanceResponseHandler(NewHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(ResponseParams<List<GuidanceEntity>> response) {
        super.onSuccess(response);
        if ("000".equals(response.getCode())) {
            List<GuidanceEntity> list = response.getObj();
            if (list != null && list.size() > 0) {
                fragment.handler.sendEmptyMessage(500);
            } else {
                fragment.handler.sendEmptyMessage(501);
            }
        } else {
            fragment.handler.sendEmptyMessage(501);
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
