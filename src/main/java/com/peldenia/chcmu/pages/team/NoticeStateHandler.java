/*
 * Handles the reply that tells whether the user has SMS notices switched on. It stores the reply
 * in activity.noticeState, where SmsNoticeSubscribeHandler later updates it, and sets the
 * subscribe button's label.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.NoticeState;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class NoticeStateHandler extends HttpResponseHandler<ResponseParams<NoticeState>> {
    private final TeamAdvisoryActivity activity;

    NoticeStateHandler(TeamAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseParams<NoticeState> noticeStateParams) {
        super.onSuccess(noticeStateParams);
        // Replies with any other code leave the stored state and the layout untouched.
        if ("000".equals(noticeStateParams.getCode())) {
            NoticeState state = noticeStateParams.getObj();
            activity.noticeState = state;
            // A null state is still stored and shows the subscribe label. Only "1" counts as
            // subscribed.
            if (state != null && "1".equals(state.getIssmsnotice())) {
                // 已经订阅
                activity.messageLayout.setVisibility(View.VISIBLE);
                activity.messageButton.setText("取消订阅");
            } else {
                // 没有订阅
                activity.messageLayout.setVisibility(View.VISIBLE);
                activity.messageButton.setText("订阅短信通知");
            }
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        // On a network failure the whole subscription row is hidden.
        activity.messageLayout.setVisibility(View.GONE);
    }
}
