/*
 * Orders patient items by pinyin while ignoring case. Ties that differ only in case are broken by
 * case-sensitive order.
 */
package com.peldenia.chcmu.pages.doctor;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

/**
 * 患者拼音排序
 */
class PatientPinYinComparator implements Comparator {

    final DoctorIntroTeamAndGroupActivity activity;

    PatientPinYinComparator(DoctorIntroTeamAndGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PatientItem p1 = (PatientItem) o1;
        PatientItem p2 = (PatientItem) o2;
        return compareByPinYin(p1, p2);
    }

    public int compareByPinYin(PatientItem p1, PatientItem p2) {
        int r = String.CASE_INSENSITIVE_ORDER
                .compare(p1.getPinYin(), p2.getPinYin());
        if (r == 0) {
            // For example, "li" and "Li" tie when case is ignored. compareTo then puts "Li" first
            // because 'L' (76) is below 'l' (108).
            r = p1.getPinYin().compareTo(p2.getPinYin());
        }

        return r;
    }
}
