/*
 * Filters events from the default RxBus for DoctorMainFragment, sending DoctorNewCount counts to
 * the message badge and DoctorAddCount counts to the circle badge; any other event is ignored.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import com.peldenia.chcmu.entities.DoctorAddCount;
import com.peldenia.chcmu.entities.DoctorNewCount;

import rx.functions.Action1;

class RxBusEventAction implements Action1<Object> {
    final DoctorMainFragment fragment;

    RxBusEventAction(DoctorMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (o instanceof DoctorNewCount) {
            int count = ((DoctorNewCount) o).count;
            fragment.showNewCount(count);
        } else if (o instanceof DoctorAddCount) {
            int count = ((DoctorAddCount) o).count;
            fragment.showAddCount(count);
        }
    }
}
