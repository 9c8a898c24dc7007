/*
 * Issues the detail request for a date and subscribes a DetailObserver, which reaches back through
 * the package-visible presenter field to deliver the result; the subscription is returned for the
 * presenter to hand to the view.
 */
package com.peldenia.chcmu.pages.curriculum.c;

import com.peldenia.chcmu.api.CurriculumApi;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumModel;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumPresenter;

import rx.Subscription;

public class CurriculumModelImpl implements CurriculumModel {
    CurriculumPresenter presenter;

    public CurriculumModelImpl(CurriculumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Subscription loadDetail(String date) {
        Subscription subscription = CurriculumApi.getCurriculumDetails(date)
                .subscribe(new DetailObserver(this));
        return subscription;
    }
}
