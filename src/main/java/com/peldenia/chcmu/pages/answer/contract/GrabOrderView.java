/*
 * Screen operations for one order: showing it or an error, a loading dialog, toasts and the
 * catalog code, and holding request subscriptions. It finally receives the accepted order as a
 * DoctorUpcomingEntiry.
 */
package com.peldenia.chcmu.pages.answer.contract;

import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

import rx.Subscription;

public interface GrabOrderView {
    void showLoading();

    void dismissLoading();

    void showErrorView();

    void hideLoadingView();

    void showOrder(QuickAskEntity order);

    void addSubscription(Subscription subscription);

    void showToast(String message);

    void showServiceType(String serviceCatalogCode);

    void showAcceptedOrder(DoctorUpcomingEntiry entity);
}
