/*
 * Handles the reply to a team name update from CreateTeamSecondActivity, showing the loading view
 * on start and hiding it on finish. On a "000" code it toasts success, returns the current text of
 * descEditText under "reqTeamDes" with RESULT_OK and finishes the activity. Any other code toasts
 * the server message, and a transport failure toasts a fixed server-error text.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * 修改团队名称返回handler.
 */
class TeamNameUpdateHandler2 extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final CreateTeamSecondActivity activity;

    TeamNameUpdateHandler2(CreateTeamSecondActivity activity) {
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
    public void onSuccess(ResponseParams<BaseMarker> marker) {
        super.onSuccess(marker);
        if(marker.getCode().equals("000")) {
            ToastUtils.makeText(activity, "团队名称修改成功！");
            Intent data = new Intent();
            // The value is read from the edit box when the reply arrives, so it includes any edits
            // made while the request was pending.
            data.putExtra("reqTeamDes", activity.descEditText.getText().toString());
            activity.setResult(activity.RESULT_OK, data);
            activity.finish();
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
