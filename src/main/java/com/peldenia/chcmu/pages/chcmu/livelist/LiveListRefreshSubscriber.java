/*
 * Handles a refresh or pay-triggered load for LiveListPresenterImpl. On a result or an error it
 * hides the empty view that fetchLiveList showed. It then applies the same paging state and view
 * calls as the load-more subscriber.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

class LiveListRefreshSubscriber extends ApiResponseObserver<List<LiveVideoDetail>> {
    final LiveListPresenterImpl presenter;
    final int page;

    LiveListRefreshSubscriber(LiveListPresenterImpl presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        presenter.view.showRetryView();
        // Clearing isLoading reopens fetchVideoList pulls, which are refused while a load runs.
        presenter.isLoading = false;
        presenter.view.hideEmptyView();
    }

    @Override
    public void onNext(List<LiveVideoDetail> liveVideos) {
        presenter.view.hideEmptyView();
        // 10 matches PAGE_SIZE. For any type but 2, a full page of 10 keeps pulling enabled, while
        // 9 items ends it.
        presenter.isLastPage = liveVideos == null || liveVideos.size() < 10;
        // Records the page that loaded, so the next load-more asks for page + 1; for a refresh
        // that is page 1.
        presenter.currentPage = this.page;
        if (presenter.type == 2){
            presenter.view.setPullLoadEnable(false);
        }else{
            presenter.view.setPullLoadEnable(!presenter.isLastPage);
        }
        presenter.view.showVideoList(liveVideos, this.page);
        presenter.view.showRetryView();
        presenter.isLoading = false;
    }
}
