/*
 * Loads pages of follow-up plans into FollowUpListFragment. A non-empty page replaces the items on
 * page 1, or is appended on later pages; it is then pushed to the adapter, the list layout is
 * shown and page advances. An empty first page shows the hint layout instead. On completion or
 * error, the fragment's showLoading flag chooses whether to close the full loading view or the
 * pull-to-refresh indicators, so the fragment sets page and showLoading before subscribing.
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
 * 随访列表服务的订阅类
 */
class FollowUpListSubscriber extends ApiResponseObserver {

    final FollowUpListFragment fragment;

    FollowUpListSubscriber(FollowUpListFragment fragment) {
        this.fragment = fragment;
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
                // On page 1 the old items are dropped and the fragment adopts the returned list
                // itself as items, so later pages append to that list.
                if (fragment.page == 1){
                    fragment.items.clear();
                    fragment.items = entities;
                }else {
                    fragment.items.addAll(entities);
                }
                fragment.hintLayout.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.adapter.setItems(fragment.items);
                // page advances only when rows arrived; an empty later page leaves it where it
                // was.
                fragment.page += 1;
            }else {
                // An empty page after the first leaves the rows already shown in place.
                if (fragment.page == 1){
                    fragment.hintLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onCompleted() {
        LogDebug.i(fragment.showLoading + "");
        if (fragment.showLoading){
            // Once cleared, later completions go to the refresh branch until the fragment sets the
            // flag again.
            fragment.showLoading = false;
            fragment.hideLoadingView();
        }else {
            fragment.refreshView.onPullUpRefreshComplete();
            fragment.refreshView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failure during the loading view swaps in the error view; a failed refresh only stops
        // the indicators and shows a toast.
        if (fragment.showLoading){
            e.printStackTrace();
            fragment.hideLoadingView();
            fragment.showErrorView();
        }else {
            fragment.refreshView.onPullUpRefreshComplete();
            fragment.refreshView.onPullDownRefreshComplete();
            ToastUtils.makeTextOnceShow(fragment.getActivity(), "请求数据出错");
        }
    }
}
