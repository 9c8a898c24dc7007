/*
 * Handles the reply to a team background update from CreateTeamFourthActivity, showing the loading
 * view on start and hiding it on finish. On a "000" code it toasts success and returns the
 * backgroundUrl given at construction under "req_team_background" with RESULT_OK, then finishes
 * the activity. Any other code toasts the server message, and a transport failure toasts a fixed
 * server-error text.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pages.im.GroupChatActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

class TeamBackgroundUpdateHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final CreateTeamFourthActivity activity;
    final String backgroundUrl;

    TeamBackgroundUpdateHandler(CreateTeamFourthActivity activity, String backgroundUrl) {
        this.activity = activity;
        this.backgroundUrl = backgroundUrl;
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
            ToastUtils.makeText(activity, "团队照片修改成功！");
            // The Intent only carries data back through setResult. The GroupChatActivity class set
            // on it does not start that activity here.
            Intent data = new Intent(activity, GroupChatActivity.class);
            data.putExtra("req_team_background", backgroundUrl);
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
