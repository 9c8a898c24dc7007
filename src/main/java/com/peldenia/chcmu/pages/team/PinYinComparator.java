/*
 * Orders PatientItem objects by their pinYin strings. The raw Comparator casts both arguments, so
 * any other type throws ClassCastException.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

class PinYinComparator implements Comparator {
    final InviteDoctorContactsActivity2 activity;

    PinYinComparator(InviteDoctorContactsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePinYin((PatientItem) o1, (PatientItem) o2);
    }

    public int comparePinYin(PatientItem p1, PatientItem p2) {
        // A case-insensitive tie falls back to case-sensitive order. For example, "ab" against
        // "AB" first gives 0, then 'a'(97) against 'A'(65) puts "AB" first.
        int result = String.CASE_INSENSITIVE_ORDER.compare(p1.getPinYin(), p2.getPinYin());
        if (result == 0) {
            return p1.getPinYin().compareTo(p2.getPinYin());
        } else {
            return result;
        }
    }
}
