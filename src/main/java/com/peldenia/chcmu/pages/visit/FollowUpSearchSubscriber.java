/*
 * Handles paged search results for FollowUpSearchActivity. Page 1 replaces resultEntities and
 * later pages are appended, and each non-empty page shows the list, hides the not-found view and
 * advances page. Whether this request used the full loading view is fixed at construction, so each
 * subscriber closes the matching indicator. The patient hint list is hidden both on completion and
 * on error.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.visit.FollowUpListEntities;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

/**
 * 搜索完成后订阅
 */
class FollowUpSearchSubscriber extends ApiResponseObserver {

    /**
     * True when this search started with the full-screen loading view, false when it started from
     * pull-to-refresh; it decides which indicator is closed and whether an empty result shows
     * not-found.
     */
    final boolean showingLoading;
    final FollowUpSearchActivity activity;

    FollowUpSearchSubscriber(FollowUpSearchActivity activity, boolean showingLoading) {
        this.activity = activity;
        this.showingLoading = showingLoading;
    }

    @Override
    public void onNext(Object o) {
        FollowUpListEntities followUpListEntities = (FollowUpListEntities) o;
        loadPlanList(followUpListEntities);
    }

    public void loadPlanList(FollowUpListEntities followUpListEntities) {
        if (followUpListEntities != null){
            List<FollowUpListEntity> entities = followUpListEntities.getPlanlist();
            if (entities != null && entities.size() > 0){
                // On page 1 the activity adopts the returned list itself, so later pages append
                // into it.
                if (activity.page == 1){
                    activity.resultEntities.clear();
                    activity.resultEntities = entities;
                }else {
                    activity.resultEntities.addAll(entities);
                }
                activity.setListVisible(true);
                activity.setNotFoundVisible(false);
                activity.resultAdapter.setItems(activity.resultEntities);
                // page advances only after rows arrive; an empty page leaves it unchanged.
                activity.page += 1;
            }else {
                // An empty result from a refresh or a later page keeps the rows already on screen.
                if (showingLoading){
                    activity.setListVisible(false);
                    activity.setNotFoundVisible(true);
                }
            }
        }else {
            // A null body only shows a toast; the list and the views keep their state.
            ToastUtils.makeTextOnceShow(activity.getBaseContext(), "服务器出错, 获取信息失败");
        }
    }


    @Override
    public void onCompleted() {
        // Hidden in both branches, so a finished search never leaves the patient hint list open.
        activity.setSearchHintVisible(false);
        if (showingLoading){
            activity.hideLoadingView();
        }else {
            activity.refreshList.onPullUpRefreshComplete();
            activity.refreshList.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.setSearchHintVisible(false);
        if (showingLoading){
            activity.hideLoadingView();
            activity.showErrorView();
        }else {
            activity.refreshList.onPullUpRefreshComplete();
            activity.refreshList.onPullDownRefreshComplete();
            ToastUtils.makeTextOnceShow(activity.getBaseContext(), "请求数据出错");
        }
    }
}
