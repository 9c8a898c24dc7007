/*
 * Orders PatientItem objects by their getPinYin key, for sorting the team doctor list through the
 * raw Comparator interface.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.PatientItem;

import java.util.Comparator;

/**
 * 按拼音 a-z 排序，先忽略大小写比较，相同时再区分大小写比较。
 */
class TeamDoctorPinYinComparator implements Comparator {
    final TeamDoctorActivity activity;

    TeamDoctorPinYinComparator(TeamDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Both arguments are cast, so any object that is not a PatientItem throws
        // ClassCastException.
        return compareItems((PatientItem) arg0, (PatientItem) arg1);
    }

    public int compareItems(PatientItem pat1, PatientItem pat2) {
        String a = pat1.getPinYin();
        String b = pat2.getPinYin();
        // Example: "abc" and "ABC" tie when case is ignored. compareTo then puts "ABC" first,
        // because 'A' (65) is below 'a' (97).
        int flag = String.CASE_INSENSITIVE_ORDER.compare(a, b);
        if (flag == 0) {
            flag = pat1.getPinYin().compareTo(pat2.getPinYin());
        }
        return flag;
    }
}
