/*
 * Receives the new-doctors count from the API response stream and passes it to DoctorMainFragment3
 * as the fragment's unread count. Completion needs no action.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.NewDoctorsCountEntity;

class NewDoctorsCountObserver extends ApiResponseObserver<NewDoctorsCountEntity> {

    final DoctorMainFragment3 fragment;

    NewDoctorsCountObserver(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(NewDoctorsCountEntity newDoctorsCountEntity) {
        updateNewDoctorsCount(newDoctorsCountEntity);
    }

    public void updateNewDoctorsCount(NewDoctorsCountEntity entity) {
        fragment.setUnreadCount(entity.getCount());
    }
}
