/*
 * Applies one page to LiveVideoListPresenterImpl. It resets the loading state and sets pull
 * loading from the page size. Every item is added to allVideos, and only page 0 items whose show
 * type is "1" go into liveVideos. Both lists go to the view on every result.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import android.util.Log;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

class LiveVideoListSubscriber extends ApiResponseObserver<List<LiveVideoDetail>> {
    final LiveVideoListPresenterImpl presenter;
    final int page;
    LiveVideoListSubscriber(LiveVideoListPresenterImpl presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onCompleted() {
        Log.v("***data:::3333","12345");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideRefreshing();
        // On an error the lists stay unchanged. Clearing isLoading lets the next loadLiveVideos
        // call run.
        presenter.isLoading = false;
        presenter.view.hideLoading();
        Log.v("***data:::1111",e.toString());
    }

    @Override
    public void onNext(List<LiveVideoDetail> liveVideoDetails) {
        presenter.view.hideLoading();
        // 10 is the page size here: a null list or 6 items marks the last page.
        presenter.isLastPage = liveVideoDetails == null || liveVideoDetails.size() < 10;
        presenter.view.setPullLoadEnable(!presenter.isLastPage);
        presenter.view.hideRefreshing();
        presenter.isLoading = false;
        // Page 0 clears both lists, so a refresh replaces them rather than extending them.
        if (page == 0){
            presenter.liveVideos.clear();
            presenter.allVideos.clear();
        }
        if (liveVideoDetails != null) {
            presenter.allVideos.addAll(liveVideoDetails);
        }

        // Live entries come only from page 0; later pages add to allVideos but leave liveVideos as
        // it was. Example: page 0 with 10 items, 3 of show type "1", gives 3 live and 10 total,
        // and page 1 with 10 more gives 3 and 20.
        if (liveVideoDetails != null && liveVideoDetails.size() > 0 && page == 0){
            for (int i = 0;i < liveVideoDetails.size();i++){
                LiveVideoDetail detail = liveVideoDetails.get(i);
                if ("1".equals(detail.getShowType())){
                    presenter.liveVideos.add(detail);
                }
            }
        }
        presenter.view.showLiveVideos(presenter.liveVideos);
        presenter.view.showAllVideos(presenter.allVideos);
    }
}
