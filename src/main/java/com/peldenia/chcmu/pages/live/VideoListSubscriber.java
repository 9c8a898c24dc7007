/*
 * Observer for one page of videos in the video list fragment. The fragment's isRefreshing flag
 * decides whether the page replaces the list or is appended, and which completion callback runs.
 * Load-more stays enabled only while pages come back full.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.entity.Video;
import com.peldenia.api.ApiResponseObserver;

import java.util.List;

class VideoListSubscriber extends ApiResponseObserver<List<Video>> {
    final VideoListFragment fragment;

    VideoListSubscriber(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        if (fragment.isRefreshing) {
            fragment.refreshComplete();
        } else {
            fragment.loadMoreComplete();
        }
    }

    @Override
    public void onNext(List<Video> videos) {
        if (videos == null || videos.size() == 0) {
            fragment.canLoadMore = false;
            fragment.setPullLoadEnabled(false);
        } else {
            // A page shorter than pageSize is treated as the last one; for example, with pageSize
            // 10, a page of 7 disables load-more while a page of 10 keeps it on.
            if (videos.size() < fragment.pageSize) {
                fragment.canLoadMore = false;
                fragment.setPullLoadEnabled(false);
            } else {
                fragment.canLoadMore = true;
                fragment.setPullLoadEnabled(true);
            }
            if (videos.size() != 0) {
                if (fragment.isRefreshing) {
                    fragment.videoAdapter.getList().clear();
                }
                // The count taken before adding is the start index passed to
                // notifyItemRangeInserted.
                int itemCount = fragment.videoAdapter.getItemCount();
                fragment.videoAdapter.getList().addAll(videos);

                if (fragment.isRefreshing) {
                    fragment.videoAdapter.notifyDataSetChanged();
                } else {
                    fragment.videoAdapter.notifyItemRangeInserted(itemCount, videos.size());
                }
            }
        }
    }
}
