package com.peldenia.chcmu.pages.im;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.TeamItem;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 群信息
 */
class TeamInfoResponseHandler extends HttpResponseHandler<ResponseParams<TeamItem>> {
    final GroupChatActivity activity;

    TeamInfoResponseHandler(GroupChatActivity activity) {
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
        // These calls sit in onFinish rather than onSuccess, so the chat is set up whatever
        // response code arrives.
        activity.setupChat();
        activity.loadUnreadMessages();
        activity.onResumeRefresh();
    }

    @Override
    public void onSuccess(ResponseParams<TeamItem> responseInfo) {
        super.onSuccess(responseInfo);
        // "000" is the success code. Any other code closes the screen and shows the server's
        // message.
        if (responseInfo.getCode().equals("000")) {
            activity.updateTeamItem(responseInfo.getObj());

        } else {
            activity.finish();
            activity.showToast(responseInfo.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
