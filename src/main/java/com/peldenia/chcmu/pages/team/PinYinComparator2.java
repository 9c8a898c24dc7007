/*
 * Orders PatientItem objects by their pinyin string: first ignoring case, then by case-sensitive
 * order when the strings match apart from case.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

class PinYinComparator2 implements Comparator {
    final InvitePatientContactsActivity activity;

    PinYinComparator2(InvitePatientContactsActivity invitePatientContactsActivity) {
        this.activity = invitePatientContactsActivity;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // The raw Comparator casts both arguments, so it may only sort PatientItem objects;
        // anything else throws ClassCastException.
        return comparePinYin((PatientItem) obj, (PatientItem) obj2);
    }

    public int comparePinYin(PatientItem patientItem, PatientItem patientItem2) {
        int compare = String.CASE_INSENSITIVE_ORDER.compare(patientItem.getPinYin(), patientItem2.getPinYin());
        // For example, "Li" and "li" compare equal ignoring case, then compareTo puts "Li" first
        // because 'L' sorts before 'l'.
        return compare == 0 ? patientItem.getPinYin().compareTo(patientItem2.getPinYin()) : compare;
    }
}
