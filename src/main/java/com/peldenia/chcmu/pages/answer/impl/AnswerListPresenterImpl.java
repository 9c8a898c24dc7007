/*
 * Sits between the list screen and the AnswerListModelImpl it creates with itself as callback
 * target. It keeps the last page index: refresh resets it to 0 and asks for page 0, loadMore asks
 * for the next page, and addData advances the index only when appended rows arrive, so a failed
 * load-more retries the same page.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.answer.contract.AnswerListModel;
import com.peldenia.chcmu.pages.answer.contract.AnswerListPresenter;
import com.peldenia.chcmu.pages.answer.contract.AnswerListView;

import java.util.List;

public class AnswerListPresenterImpl implements AnswerListPresenter {
    private AnswerListModel model;
    private AnswerListView view;

    /**
     * Index of the last page loaded, where 0 is the first page.
     */
    private int page = 0;

    public AnswerListPresenterImpl(AnswerListView view) {
        this.view = view;
        model = new AnswerListModelImpl(this);
    }

    @Override
    public void refresh() {
        page = 0;
        view.addSubscription(model.loadAnswers(page));
    }

    @Override
    public void loadMore() {
        // After a refresh, the first call requests page 1 and the next requests
        // page 2. The index advances only when the appended data arrives.
        view.addSubscription(model.loadAnswers(page + 1));
    }

    @Override
    public void setData(List<QuickAskEntity> data) {
        view.setData(data);
    }

    @Override
    public void addData(List<QuickAskEntity> data) {
        // Because the index moves here rather than in loadMore, two load-more calls made before
        // either one answers both request the same page.
        page++;
        view.addData(data);
    }

    @Override
    public void showErrorView() {
        view.showErrorView();
    }

    @Override
    public void hideLoadingView() {
        view.hideLoadingView();
    }

    @Override
    public void loadGuidance() {
        view.addSubscription(model.loadGuidance());
    }

    @Override
    public void setGuidanceList(List<String> descriptions) {
        view.showGuidanceList(descriptions);
    }

    @Override
    public void onGuidanceError() {
        view.showGuidanceError();
    }

    @Override
    public void onAcceptClick(QuickAskEntity order) {
        // The dialog shown here is dismissed through onLoadingFinished, which the accept observer
        // calls on both reply and error.
        view.showLoading();
        view.addSubscription(model.acceptAnswer(order));
    }

    @Override
    public void onAcceptSuccess(QuickAskEntity order) {
        view.openOrderDetail(order);
    }

    @Override
    public void onLoadingFinished() {
        view.dismissLoading();
    }

    @Override
    public void showToast(String message) {
        view.showToast(message);
    }
}
