/*
 * Loads the team list for MyTeamActivity, showing the loading view on start and hiding it on
 * finish. On code "000" it refills the adapter's existing data list and refreshes chat info;
 * otherwise it toasts the server message.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class MyTeamResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamItem>>> {
    final MyTeamActivity activity;

    MyTeamResponseHandler(MyTeamActivity activity) {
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
    public void onSuccess(String url, ResponseParams<List<TeamItem>> responseParams) {
        super.onSuccess(url, responseParams);
        String code = responseParams.getCode();
        if ("000".equals(code)) {
            List<TeamItem> teamItems = responseParams.getObj();
            // Clearing comes before the null check, so a "000" reply with no list leaves the
            // adapter empty. The same list object is kept, and the click and message listeners
            // read it.
            activity.adapter.getDataList().clear();
            if (teamItems != null) {
                activity.adapter.getDataList().addAll(teamItems);
            }
            //获取聊天信息
            activity.refreshChatInfo();
        } else {
            ToastUtils.makeText(activity, responseParams.getMsg());
        }
    }
}
