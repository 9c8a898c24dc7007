/*
 * Turns a live order reply into payment data for LiveListPresenterImpl's view. The raw observer
 * casts each item to LiveOrderInfo and builds Data from the order id and the constant 1. It then
 * tags that Data with the live id in one of three ways, chosen by orderType.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.norrivia.live.entity.LiveOrderInfo;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.pay.Data;

class LiveOrderSubscriber extends ApiResponseObserver {
    final LiveListPresenterImpl presenter;
    final String orderType;
    final String liveId;

    LiveOrderSubscriber(LiveListPresenterImpl presenter, String orderType, String liveId) {
        this.presenter = presenter;
        this.orderType = orderType;
        this.liveId = liveId;
    }

    @Override
    public void onNext(Object data) {
        handleLiveOrder((LiveOrderInfo) data);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoadingView();
    }

    public void handleLiveOrder(LiveOrderInfo orderInfo) {
        // A null order sends no payment data to the view.
        if (orderInfo != null) {
            presenter.view.hideLoadingView();
            Data data = new Data(orderInfo.getOrderid(), 1);
            // Order type "2" calls setLive with 0 and "3" with 1. Any other value, null included,
            // only sets the live id.
            if ("2".equals(orderType)) {
                data.setLive(liveId, 0);
            } else if ("3".equals(orderType)){
                data.setLive(liveId,1);
            } else {
                data.setLiveid(liveId);
            }
            presenter.view.showPayData(data);
        }
    }
}
