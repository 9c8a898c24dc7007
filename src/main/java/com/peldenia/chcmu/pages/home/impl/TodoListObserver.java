/*
 * Flattens the PatientMessageEntity returned for HomePresenterImpl.refresh into one list for
 * showPatientMessages.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts every kind of pending patient service into one list.
 */
class TodoListObserver extends ApiResponseObserver<PatientMessageEntity> {
    final HomePresenterImpl presenter;

    TodoListObserver(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(PatientMessageEntity entity) {
        // A new list is built for each response and passed whole to the view.
        ArrayList<PatientMessageItemEntity> items = new ArrayList<>();
        // The calls' order is the list's order: rlphone, oncall and reservation-call items come
        // first and consultations last. For example, 2 rlphone items and 1 consultation give
        // [rlphone, rlphone, consultation].
        add(items, entity.getRlphonelist());
        add(items, entity.getOncalllist());
        add(items, entity.getReservationcalllist());
        add(items, entity.getSpeciallist());
        add(items, entity.getGuidancelist());
        add(items, entity.getPhonelist());
        add(items, entity.getVediolist());
        add(items, entity.getTeamlist());
        add(items, entity.getOnlinecliniclist());
        add(items, entity.getSogouList());
        add(items, entity.getConsultationList());
        presenter.view.showPatientMessages(items);
    }

    /**
     * A null list adds nothing, so a response with every list null yields an empty list rather
     * than an error.
     */
    private void add(List<PatientMessageItemEntity> items, List<PatientMessageItemEntity> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public void onCompleted() {
    }
}
