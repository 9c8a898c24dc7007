/*
 * Applies one page of filtered videos to LiveVideoFilterPresenterImpl. It ends the loading and
 * refresh indicators and sets pull loading from the page size. It then shows the growing list
 * together with the filter id it carried.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

class LiveVideoFilterSubscriber extends ApiResponseObserver<List<LiveVideoDetail>> {
    final LiveVideoFilterPresenterImpl presenter;
    final int page;
    final String filterId;

    LiveVideoFilterSubscriber(LiveVideoFilterPresenterImpl presenter, int page,String filterId) {
        this.presenter = presenter;
        this.page = page;
        this.filterId = filterId;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideRefreshing();
        // On an error the list is left as it was; only the indicators and the flag are reset.
        presenter.isLoading = false;
        presenter.view.hideLoading();
    }

    @Override
    public void onNext(List<LiveVideoDetail> liveVideoDetails) {
        presenter.view.hideLoading();
        // A null list or fewer than 10 items marks the last page: 10 items keep pull loading on,
        // and 4 turn it off.
        presenter.isLastPage = liveVideoDetails == null || liveVideoDetails.size() < 10;
        presenter.view.setPullLoadEnable(!presenter.isLastPage);
        presenter.view.hideRefreshing();
        presenter.isLoading = false;
        // Page 0 starts a fresh list and later pages append. Example: page 0 with 10 items, then
        // page 1 with 3, shows 13.
        if (page == 0){
            presenter.liveVideos.clear();
            presenter.allVideos.clear();
        }
        if (liveVideoDetails != null) {
            presenter.allVideos.addAll(liveVideoDetails);
        }
        presenter.view.showFilter(filterId);

        // The whole accumulated list is shown on every result, not just the new page.
        presenter.view.showAllVideos(presenter.allVideos);
    }

}
