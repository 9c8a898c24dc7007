/*
 * Orders patients by their pinyin field. It compares without case first and breaks ties with a
 * case-sensitive comparison, so "abc" and "ABC" still get a fixed order, with "ABC" first.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

class PatientPinYinComparator implements Comparator {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    PatientPinYinComparator(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so the collection being sorted must hold only PatientItem
        // values.
        return comparePatientPinYin((PatientItem) o1, (PatientItem) o2);
    }

    public int comparePatientPinYin(PatientItem first, PatientItem second) {
        int flag = String.CASE_INSENSITIVE_ORDER.compare(first.getPinYin(), second.getPinYin());
        if (flag == 0) {
            return first.getPinYin().compareTo(second.getPinYin());
        }
        return flag;
    }
}
