/*
 * Drives the single-order screen. setOrder must come before loadData, onGrabClick or
 * showServiceCatalog, and model observers call back the grab and accept results.
 */
package com.peldenia.chcmu.pages.answer.contract;

import com.peldenia.chcmu.entities.home.QuickAskEntity;

public interface GrabOrderPresenter {
    void setOrder(QuickAskEntity order);

    void loadData();

    void onGrabClick();

    void onLoadingFinished();

    void showServiceCatalog();

    void showToast(String message);

    void onGrabSuccess(QuickAskEntity order);

    void onAcceptSuccess();

    void onAcceptFailed();
}
