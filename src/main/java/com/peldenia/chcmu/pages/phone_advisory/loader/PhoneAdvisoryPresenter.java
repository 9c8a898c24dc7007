/*
 * Contract for the list presenter: loadData starts the request and returns its Subscription, and
 * ListLoadObserver calls setCurrentTime before decorateItems on each response.
 */
package com.peldenia.chcmu.pages.phone_advisory.loader;

import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;

import rx.Subscription;

public interface PhoneAdvisoryPresenter {
    Subscription loadData();

    void setCurrentTime(PatientMessageEntity entity);

    void decorateItems(ArrayList<PatientMessageItemEntity> items);

}
