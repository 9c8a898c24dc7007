/*
 * Loads pages of follow-up results into FollowUpResultActivity. Page 1 replaces the items and
 * later pages are appended, and page advances only when rows arrived. Only the empty hint is
 * toggled, and only when the first page is empty. On completion or error, the activity's
 * showLoading flag chooses between closing the loading view and ending the pull-to-refresh
 * indicators.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.visit.FollowUpListEntities;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

/**
 * 随访结果列表订阅
 */
class FollowUpResultSubscriber extends ApiResponseObserver {

    final FollowUpResultActivity activity;

    FollowUpResultSubscriber(FollowUpResultActivity activity) {
        this.activity = activity;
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
                // The activity adopts the returned list itself on page 1, so later pages append to
                // it.
                if (activity.page == 1){
                    activity.items.clear();
                    activity.items = entities;
                }else {
                    activity.items.addAll(entities);
                }
                activity.emptyHint.setVisibility(View.GONE);
                activity.adapter.setItems(activity.items);
                activity.page += 1;
            }else {
                // An empty later page keeps the rows already shown and leaves page unchanged.
                if (activity.page == 1){
                    activity.emptyHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onCompleted() {
        LogDebug.i(activity.showLoading + "");
        if (activity.showLoading){
            // Once cleared, later completions end the refresh indicators instead.
            activity.showLoading = false;
            activity.hideLoadingView();
        }else {
            activity.refreshView.onPullUpRefreshComplete();
            activity.refreshView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error view is shown before the branch, so every failure shows it, a failed
        // pull-to-refresh included.
        activity.showErrorView();
        if (activity.showLoading){
            e.printStackTrace();
            activity.hideLoadingView();
        }else {
            activity.refreshView.onPullUpRefreshComplete();
            activity.refreshView.onPullDownRefreshComplete();
            // The toast is shown only on the refresh path; a failure during the loading view
            // prints the stack trace instead.
            ToastUtils.makeTextOnceShow(activity.getBaseContext(), "请求数据出错");
        }
    }
}
