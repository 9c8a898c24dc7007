/*
 * Receives one page of lives for the fragment's paged list. onNext uses the page size to decide
 * whether more pages exist, then either replaces the adapter's list (page index 0) or appends to
 * it. onError and onCompleted both end by calling the fragment's onDataLoaded.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.live.LiveV2;

import java.util.List;

class LiveListPageSubscriber extends ApiResponseObserver<List<LiveV2>> {
    final LiveListFragment fragment;

    LiveListPageSubscriber(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.onDataLoaded();
    }

    @Override
    public void onCompleted() {
        fragment.onDataLoaded();
    }

    @Override
    public void onNext(List<LiveV2> data) {
        // A null page counts as empty: it turns off further paging and, on page 0, still clears
        // the list. A page shorter than pageSize is taken as the last one, so with pageSize 10 and
        // 7 items hasMore becomes false and pull-to-load is disabled.
        int size = data != null ? data.size() : 0;
        if (size < fragment.pageSize) {
            fragment.hasMore = false;
            fragment.setPullLoadEnabled(false);
        } else {
            fragment.hasMore = true;
            fragment.setPullLoadEnabled(true);
        }
        if (fragment.pageIndex == 0) {
            fragment.adapter.getList().clear();
        }
        // The count is taken before appending so the inserted range starts at the first new row:
        // 20 rows plus a page of 10 notifies an insert of 10 at position 20.
        int pos = fragment.adapter.getItemCount();
        if (size > 0) {
            fragment.adapter.getList().addAll(data);
        }
        if (fragment.pageIndex == 0) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.adapter.notifyItemRangeInserted(pos, size);
        }
    }
}
