/*
 * Receives the list of strings for ConsultationServiceSettingActivity's price dialog. It hides the
 * activity's loading view when the stream completes or fails.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.api.ApiResponseObserver;

import java.util.List;

class ConsultationDiseaseSubscriber extends ApiResponseObserver<List<String>> {
    final ConsultationServiceSettingActivity activity;

    ConsultationDiseaseSubscriber(ConsultationServiceSettingActivity consultationServiceSettingActivity) {
        this.activity = consultationServiceSettingActivity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.activity.hideLoadingView();
    }

    @Override
    public void onCompleted() {
        this.activity.hideLoadingView();
    }

    @Override
    public void onNext(List<String> list) {
        // items has the list's length, but no values are copied into it here. A null list throws
        // at size().
        String[] items = new String[list.size()];
        this.activity.showConsultPriceDialog(list, items);
    }
}
