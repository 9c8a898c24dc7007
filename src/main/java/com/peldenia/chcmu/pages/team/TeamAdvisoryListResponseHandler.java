/*
 * Loads one page of team advisories into the activity's list. With pageIndex 0 it replaces the
 * list and caches it as JSON; later pages are appended. A page shorter than
 * TeamAdvisoryActivity.pageSize turns off pull-to-load-more, and an empty first page shows a web
 * page instead. onFinish ends the list's refresh and load-more states and hides the loading view.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.FileCacheUtils;

import java.util.ArrayList;
import java.util.List;

class TeamAdvisoryListResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamAdvisoryEntity>>> {
    private final TeamAdvisoryActivity activity;
    /**
     * Page this request was made for; 0 means a fresh load.
     */
    private final int pageIndex;

    TeamAdvisoryListResponseHandler(TeamAdvisoryActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first request shows the full loading view. pageOffset is set to 1 here, so
        // later refreshes and page loads skip it.
        if (activity.pageOffset == 0) {
            activity.pageOffset = activity.pageOffset + 1;
            activity.showLoadingView();
        }
    }

    @Override
    public void onSuccess(ResponseParams<List<TeamAdvisoryEntity>> responseParams) {
        super.onSuccess(responseParams);
        if ("000".equals(responseParams.getCode())) {
            if (activity.advisoryList == null) {
                activity.advisoryList = new ArrayList<>();
            }
            // A first-page reply replaces any earlier entries instead of appending to them.
            if (pageIndex == 0) {
                activity.advisoryList.clear();
            }
            List<TeamAdvisoryEntity> advisoryList = responseParams.getObj();

            if (advisoryList != null && advisoryList.size() > 0) {
                activity.emptyWebView.setVisibility(View.GONE);
                if (pageIndex == 0) {
                    Gson gson = new Gson();
                    // Only the first page is written to the "TEAM_LIST" cache, so the cache holds
                    // the latest first page and not the pages after it.
                    FileCacheUtils.save(activity,
                            "TEAM_LIST",
                            gson.toJson(advisoryList));
                }
                if (advisoryList.size() > 0) {
                    activity.advisoryList.addAll(advisoryList);
                }
                // For example, a page of 7 entries when pageSize is larger turns load-more off. A
                // full page leaves it as it was.
                if (advisoryList.size() < TeamAdvisoryActivity.pageSize) {
                    activity.listView.setPullLoadEnable(false);
                }
            } else {
                // An empty later page changes nothing except the refresh below.
                if (pageIndex == 0 && (advisoryList == null || advisoryList.size() == 0)) {
                    activity.emptyWebView.setVisibility(View.VISIBLE);
                    activity.emptyWebView.loadUrl(ApiUrls.getMultiConsultUrl());
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // Undoes one step on the activity's page counter after a failure. A counter of 0 is left
        // at 0.
        if (activity.pageIndex > 0) {
            activity.pageIndex = activity.pageIndex - 1;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        activity.hideLoadingView();
    }
}
