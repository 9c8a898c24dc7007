/*
 * Handles the reply to a team name change made from CreateTeamFirstActivity, with the loading view
 * shown from onStart to onFinish. On a "000" code it shows a confirmation toast, returns the name
 * in a RESULT_OK intent and finishes the activity. Any other code shows the server message, and a
 * Volley failure shows a fixed error toast.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

class TeamNameUpdateHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final CreateTeamFirstActivity activity;

    TeamNameUpdateHandler(CreateTeamFirstActivity createTeamFirstActivity) {
        this.activity = createTeamFirstActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(responseParams);
        if (responseParams.getCode().equals("000")) {
            ToastUtils.makeText(this.activity, "团队名称修改成功！");
            Intent intent = new Intent();
            // The returned name is whatever teamNameEdit holds when the reply arrives.
            intent.putExtra("reqTeamName", this.activity.teamNameEdit.getText().toString());
            // The caller reads reqTeamName from the result intent.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }
        // No result is set and the activity is not finished, so the user stays on the edit screen.
        this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(com.android.volley.VolleyError error) {
        super.onFailure(error);
        // Transport errors arrive here instead of onSuccess, so the user sees a fixed message
        // rather than one from the server.
        this.activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
