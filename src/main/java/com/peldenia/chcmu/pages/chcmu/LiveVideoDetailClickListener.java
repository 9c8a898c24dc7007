/*
 * Routes a tapped list item of HomeLiveVideoListFragment to the matching screen or action. A
 * videoType of "2" opens LJVideosSetActivity whatever the item's type. Other items branch on type:
 * one type goes to the fragment's video screen. Another type is handled by status and payment
 * flag: the fragment's presenter is asked to order the live video, or an error message is shown.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;

import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.pages.chcmu.home.LiveVideoAdapter;

import dt.peldenia.com.basemodule.util.LogDebug;

/**
 * Opens a series, a video or a live course when a list item is clicked.
 */
class LiveVideoDetailClickListener implements LiveVideoAdapter.OnItemClickListener {

    final HomeLiveVideoListFragment fragment;

    LiveVideoDetailClickListener(HomeLiveVideoListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(int position, LiveVideoDetail liveVideoDetailEntity) {
        // The null type check also protects the string switch below, which would throw on a null
        // value.
        if (liveVideoDetailEntity == null || liveVideoDetailEntity.getType() == null) {
            return;
        }
        // 系列课程点击展开
        if ("2".equals(liveVideoDetailEntity.getVideoType())) {
            Intent intent = LJVideosSetActivity.newIntent(fragment.getContext(), liveVideoDetailEntity.getRowId(), liveVideoDetailEntity.getName(), liveVideoDetailEntity.getInfo());
            fragment.startActivity(intent);
        } else {
            //非系列课程
            //判断当前课程是否付费
            boolean isFree = "0".equals(liveVideoDetailEntity.getIsPay());
            String rowId = liveVideoDetailEntity.getRowId();
            switch (liveVideoDetailEntity.getType()) {
                case "2":
                    fragment.gotoVideoActivity(rowId);
                    break;
                case "1":
                    String status = liveVideoDetailEntity.getStatus();
                    // Example: type "1", status "3", isPay "0" reaches orderLiveVideo(rowId, "3").
                    // The same item with isPay "1" goes to showErrorMessage(rowId) instead.
                    if ("2".equals(status)) {
                        if (isFree) {
                            fragment.presenter.orderLiveVideo(rowId, status);
                        } else {
                            fragment.showErrorMessage(rowId);
                        }
                    } else if ("3".equals(status)) {
                        if (isFree) {
                            fragment.presenter.orderLiveVideo(rowId, status);
                        } else {
                            fragment.showErrorMessage(rowId);
                        }
                    } else {
                        LogDebug.e("=======>live status error: " + status);
                    }
                    break;
            }
        }
    }

}
