/*
 * Handles the reply to a request made from CreateTeamSettingPriceActivity, showing the loading
 * view on start and hiding it on finish. On a "000" code it takes the returned CreateTeam, sets
 * the price from the request params on it and passes it to goToFinishWithTeam. Any other code
 * toasts the server message, and a transport failure toasts a fixed server-error text.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.CreateTeam;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.Map;

/**
 * 创建团队设置价格返回handler类.
 */
class CreateTeamPriceResponseHandler extends HttpResponseHandler<ResponseParams<CreateTeam>>{

    final CreateTeamSettingPriceActivity activity;
    final Map params;

    CreateTeamPriceResponseHandler(CreateTeamSettingPriceActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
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
            // The price comes from the params map sent with the request, not from the reply, so it
            // must be stored there under "price" as a String.
            team.setPrice((String)params.get("price"));
            activity.goToFinishWithTeam(team);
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
