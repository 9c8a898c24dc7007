/*
 * Turns a video order reply into payment data for LiveListPresenterImpl's view, built from the
 * order id, the constant 2 and the video id.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.norrivia.live.entity.VideoOrderInfo;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.pay.Data;

class VideoOrderSubscriber extends ApiResponseObserver<VideoOrderInfo> {
    final LiveListPresenterImpl presenter;
    final String videoId;

    VideoOrderSubscriber(LiveListPresenterImpl presenter, String videoId) {
        this.presenter = presenter;
        this.videoId = videoId;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On an error only the loading view is hidden, and no payment data is shown.
        presenter.view.hideLoadingView();
    }

    @Override
    public void onNext(VideoOrderInfo orderInfo) {
        // A null reply sends no payment data to the view.
        if (orderInfo != null) {
            presenter.view.hideLoadingView();
            Data data = new Data(orderInfo.getOrderid(), 2)
                    .setVideoid(videoId);
            presenter.view.showPayData(data);
        }
    }
}
