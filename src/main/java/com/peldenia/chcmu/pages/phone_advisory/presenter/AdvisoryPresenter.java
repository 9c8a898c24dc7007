/*
 * Declares the presenter contract for the phone advisory list: load, refresh and stop callbacks,
 * data delivery to the view, and filling each item with chat session info, with loadData returning
 * an RxJava Subscription the caller can hold.
 */
package com.peldenia.chcmu.pages.phone_advisory.presenter;

import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public interface AdvisoryPresenter {

    void onLoadEmpty();

    void onStart();

    void fillSessionInfo(List<PatientMessageItemEntity> data);

    Subscription loadData();

    void onRefreshStart();

    void onLoadFailed();

    void onRefreshEnd();

    void setData(ArrayList<PatientMessageItemEntity> list);

    void showMessages(List<PatientMessageItemEntity> data);

    void onStop();
}
