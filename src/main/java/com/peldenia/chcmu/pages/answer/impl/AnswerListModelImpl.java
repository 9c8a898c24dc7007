/*
 * Starts the answer-list requests through ServiceApi and subscribes each one with an observer that
 * reports to the presenter held in view. Pages hold 20 items. The page number is sent unchanged
 * and also handed to the observer, which uses it to choose between replacing and appending.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.home.GuidanceListEntity;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.answer.contract.AnswerListModel;
import com.peldenia.chcmu.pages.answer.contract.AnswerListPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class AnswerListModelImpl implements AnswerListModel {
    /**
     * Holds the presenter, whatever its name says; the observers in this package read it directly.
     */
    AnswerListPresenter view;

    public AnswerListModelImpl(AnswerListPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public Subscription loadAnswers(int currentPage) {
        int psize = 20;
        Observable<List<QuickAskEntity>> list = ServiceApi.getQuickAskList(0, currentPage, psize);
        return list.subscribe(new AnswerListObserver(this, currentPage));
    }

    @Override
    public Subscription loadGuidance() {
        Observable<List<GuidanceListEntity>> list = ServiceApi.getGuidanceList();
        return list.subscribe(new GuidanceListObserver(this));
    }

    @Override
    public Subscription acceptAnswer(QuickAskEntity order) {
        // Accepting from the list only checks the order status by service detail id; opening the
        // order is left to the observer's success branch.
        Observable<ResultResponse<EmptyEntity>> checkStatus = ServiceApi.checkSogouOrderStatus(order.getServiceDetailId());
        return checkStatus.subscribe(new AcceptAnswerObserver(this, order));
    }
}
