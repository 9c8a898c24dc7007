/*
 * Counts the patient messages not hidden by the user and tells the fragment's Handler whether any
 * remain. The three lists are merged, each item is checked against a stored hide flag, and the
 * result is posted as 600 when anything is left or 601 when nothing is.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;

class UnreadMessageSubscriber extends ApiResponseObserver {
  UnreadMessageSubscriber(NewHomeFragment newHomeFragment){
    this.homeFragment = newHomeFragment;
  }
  final NewHomeFragment homeFragment;
  @Override public void onNext(Object item) {
    countUnread((PatientMessageEntity) item);
  }

  @Override public void onCompleted() {
  }

  public void countUnread(PatientMessageEntity entity) {
    ArrayList<PatientMessageItemEntity> rlphonelist = (ArrayList<PatientMessageItemEntity>) entity.getRlphonelist();
    ArrayList<PatientMessageItemEntity> oncalllist =
        (ArrayList<PatientMessageItemEntity>) entity.getOncalllist();
    ArrayList<PatientMessageItemEntity> reservationcalllist =
        (ArrayList<PatientMessageItemEntity>) entity.getReservationcalllist();
    // Null lists are skipped, so a response with all three lists null gives count 0 and code 601.
    ArrayList<PatientMessageItemEntity> list = new ArrayList<>();
    if (rlphonelist != null) {
      list.addAll(rlphonelist);
    }
    if (oncalllist != null) {
      list.addAll(oncalllist);
    }
    if (reservationcalllist != null) {
      list.addAll(reservationcalllist);
    }
    int count = 0;
    for (PatientMessageItemEntity p : list) {
      // The key joins servicedetailid and patientid without a separator; for example, 7 and 42
      // give "hide_msg_742". A missing key counts as not hidden.
      if (!PrefUtils.getBoolean(homeFragment.getActivity(),
          "hide_msg_" + p.getServicedetailid() + p.getPatientid(), false)) {
        ++count;
      }
    }
    if (count > 0) {
      homeFragment.handler.sendEmptyMessage(600);
    } else {
      homeFragment.handler.sendEmptyMessage(601);
    }
  }
}
