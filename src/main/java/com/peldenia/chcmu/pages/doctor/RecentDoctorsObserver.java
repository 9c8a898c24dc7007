/*
 * Receives the built list of recent doctor chats for DoctorMainFragment3 and redraws its list.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

import java.util.List;

/**
 * Shows the recent doctor chats of DoctorMainFragment3.
 */
class RecentDoctorsObserver extends ApiResponseObserver<List<FriendShowItemEntity>> {
    final DoctorMainFragment3 fragment;

    RecentDoctorsObserver(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<FriendShowItemEntity> items) {
        // The list is refilled in place because the adapter was built around this same instance;
        // errors are left to the base observer.
        fragment.recordItems.clear();
        fragment.recordItems.addAll(items);
        fragment.recordAdapter.notifyDataSetChanged();
    }
}
