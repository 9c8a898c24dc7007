/*
 * Orders patients by their pinyin string, ignoring case first and then breaking ties by exact
 * case.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

class PatientPinYinComparator implements Comparator {

    final PatientIntroTeamAndGroupActivity activity;

    PatientPinYinComparator(PatientIntroTeamAndGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so each element must be an entities.PatientItem or the cast
        // throws ClassCastException.
        return comparePinYin((PatientItem) o1, (PatientItem) o2);
    }

    public int comparePinYin(PatientItem po1, PatientItem po2) {
        int result = String.CASE_INSENSITIVE_ORDER.compare(po1.getPinYin(), po2.getPinYin());
        // Example: "Abc" and "abc" tie when case is ignored, and compareTo then puts "Abc" first
        // because 'A' (65) is less than 'a' (97). Pinyin must be non-null.
        return result == 0 ? po1.getPinYin().compareTo(po2.getPinYin()) : result;
    }
}
