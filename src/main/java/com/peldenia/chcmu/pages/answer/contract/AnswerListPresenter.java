/*
 * Callbacks and actions for the answer list. The screen triggers refresh, loadMore, loadGuidance
 * and onAcceptClick, while observers in the model call the other methods back with results, errors
 * or the end of loading.
 */
package com.peldenia.chcmu.pages.answer.contract;

import com.peldenia.chcmu.entities.home.QuickAskEntity;

import java.util.List;

public interface AnswerListPresenter {
    void refresh();

    void loadMore();

    void setData(List<QuickAskEntity> data);

    void addData(List<QuickAskEntity> data);

    void showErrorView();

    void hideLoadingView();

    void loadGuidance();

    void setGuidanceList(List<String> descriptions);

    void onGuidanceError();

    void onAcceptClick(QuickAskEntity order);

    void onAcceptSuccess(QuickAskEntity order);

    void onLoadingFinished();

    void showToast(String message);
}
