/*
 * Runs the grab flow's requests, each subscribed with an observer that calls back the presenter
 * field. checkOrderStatus queries by service detail id, and its observer continues the flow on
 * success. The two accept methods send the order detail id and service detail id to different
 * endpoints, and both end in onAcceptSuccess or onAcceptFailed.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderModel;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderPresenter;

import rx.Observable;
import rx.Subscription;

public class GrabOrderModelImpl implements GrabOrderModel {
    GrabOrderPresenter presenter;

    public GrabOrderModelImpl(GrabOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Subscription checkOrderStatus(QuickAskEntity order) {
        Observable<ResultResponse<EmptyEntity>> checkStatus = ServiceApi.checkSogouOrderStatus(order.getServiceDetailId());
        // The observer keeps the order so the success path can pass it to onGrabSuccess.
        return checkStatus.subscribe(new AcceptOrderObserver(this, order));
    }

    @Override
    public Subscription acceptOrder(QuickAskEntity order) {
        Observable<EmptyEntity> acceptOrder = ServiceApi.createGuidanceOrders(order.getOrderDetailId(), order.getServiceDetailId());
        // The reply carries no data, so the observer needs only the model.
        return acceptOrder.subscribe(new NormalOrderObserver(this));
    }

    @Override
    public Subscription acceptSogouOrder(QuickAskEntity order) {
        Observable<EmptyEntity> acceptOrder = ServiceApi.createSogouOrder(order.getOrderDetailId(), order.getServiceDetailId());
        return acceptOrder.subscribe(new SogouOrderObserver(this));
    }
}
