/*
 * Screen operations driven by the answer list presenter: replacing or appending rows, showing
 * guidance text or its error, a loading dialog, toasts, and opening an accepted order.
 * addSubscription receives each request the presenter starts.
 */
package com.peldenia.chcmu.pages.answer.contract;

import com.peldenia.chcmu.entities.home.QuickAskEntity;

import java.util.List;

import rx.Subscription;

public interface AnswerListView {
    void showErrorView();

    void hideLoadingView();

    void setData(List<QuickAskEntity> data);

    void addData(List<QuickAskEntity> data);

    void showGuidanceList(List<String> descriptions);

    void addSubscription(Subscription subscription);

    void showToast(String message);

    void showLoading();

    void dismissLoading();

    void showGuidanceError();

    void openOrderDetail(QuickAskEntity order);
}
