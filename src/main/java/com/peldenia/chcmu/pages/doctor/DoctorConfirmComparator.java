/*
 * Orders NewDoctorEntity items by the natural order of their isconfirm values, through a raw
 * Comparator that casts both arguments.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.NewDoctorEntity;

import java.util.Comparator;

class DoctorConfirmComparator implements Comparator {

    final NewDoctorActivity activity;

    DoctorConfirmComparator(NewDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareIsConfirm((NewDoctorEntity) arg0, (NewDoctorEntity) arg1);
    }

    public int compareIsConfirm(NewDoctorEntity entity1, NewDoctorEntity entity2) {
        // A null isconfirm on the first entity throws; the activity field is never read.
        return entity1.getIsconfirm().compareTo(entity2.getIsconfirm());
    }
}
