/*
 * Orders PatientItem objects by their pinyin strings, comparing first without regard to case.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

class PinyinComparator implements Comparator<PatientItem> {
    private final DoctorContactsActivity activity;

    PinyinComparator(DoctorContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(PatientItem o1, PatientItem o2) {

        return comparePinYin(o1, o2);

    }

    public int comparePinYin(PatientItem o1, PatientItem o2) {
        int rc = String.CASE_INSENSITIVE_ORDER.compare(o1.getPinYin(),
                o2.getPinYin());
        // Ties from the case-insensitive pass are broken by case-sensitive order, so "Li" sorts
        // before "li" and only identical strings compare as equal.
        if (rc == 0) {
            rc = o1.getPinYin().compareTo(o2.getPinYin());
        }
        return rc;
    }
}
