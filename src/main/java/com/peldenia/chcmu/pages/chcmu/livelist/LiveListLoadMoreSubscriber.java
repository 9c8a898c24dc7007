/*
 * Handles a pull-to-load page for LiveListPresenterImpl. It writes paging state straight into the
 * presenter's package-private fields and drives its view.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

class LiveListLoadMoreSubscriber extends ApiResponseObserver<List<LiveVideoDetail>> {
    final LiveListPresenterImpl presenter;
    final int page;

    LiveListLoadMoreSubscriber(LiveListPresenterImpl presenter, int page) {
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
        // Clearing isLoading lets fetchVideoList start the next pull. currentPage is left as it
        // was, so a retry asks for the same page again.
        presenter.isLoading = false;
    }

    @Override
    public void onNext(List<LiveVideoDetail> liveVideos) {
        // A null list or fewer than 10 items marks the last page; for example, 7 items sets
        // isLastPage to true.
        presenter.isLastPage = liveVideos == null || liveVideos.size() < 10;
        presenter.currentPage = this.page;
        // Type 2 never allows pull loading, whatever the page held.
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
