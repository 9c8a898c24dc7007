/*
 * Handles a team home page load for TeamHomeActivity. Every reply first hides the loading view and
 * stops both the refresh and load-more indicators. On a "000" code with members, pull refresh is
 * enabled and the TeamHome is shown, and load-more is turned off when the page holds fewer than
 * pageSize members. An empty member list turns load-more off without showing anything. Other codes
 * and failures step mCurrentPage back, never below 0.
 */
package com.peldenia.chcmu.pages.team;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.team.TeamHome;
import com.peldenia.chcmu.entities.team.TeamMember;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

/**
 * 团队首页上拉加载返回handler类.
 */
class TeamHomeLoadHandler extends HttpResponseHandler<ResponseParams<TeamHome>> {

    final TeamHomeActivity activity;

    TeamHomeLoadHandler(TeamHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestUrl, ResponseParams<TeamHome> responseParams) {
        super.onSuccess(requestUrl, responseParams);
        activity.hideLoadingView();
        activity.mListView.stopLoadMore();
        activity.mListView.stopRefresh();
        if ("000".equals(responseParams.getCode())) {
            TeamHome mTeamHome = responseParams.getObj();
            // A "000" reply with no object returns without any change, so the current page number
            // is kept.
            if (mTeamHome == null) return;
            List<TeamMember> item = mTeamHome.getMembers();
            if (item != null && item.size() > 0) {
                activity.mListView.setPullRefreshEnable(true);
                activity.showTeam(mTeamHome);
                // With a pageSize of 20, a page of 15 members means there is no further page, so
                // load-more is disabled.
                if (item.size() < activity.pageSize) {
                    activity.mListView.setPullLoadEnable(false);
                }
            } else {
                //没有成员数据，只保留下拉刷新；
                activity.mListView.setPullLoadEnable(false);
            }
        } else {
            ToastUtils.makeText(activity.getBaseContext(), responseParams.getMsg());
            // Steps back the page that load-more advanced, so the next load-more asks for it again.
            activity.mCurrentPage = Math.max(0, activity.mCurrentPage - 1);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.hideLoadingView();
        activity.mListView.stopLoadMore();
        activity.mListView.stopRefresh();
        activity.mCurrentPage = Math.max(0, activity.mCurrentPage - 1);
    }
}
