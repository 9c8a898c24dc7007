/*
 * Raw Comparator that orders TeamPatientEntity objects by pinyin string, ignoring case.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.team.TeamPatientEntity;

import java.util.Comparator;

class PinYinComparator implements Comparator {
    final TeamPatientActivity activity;

    PinYinComparator(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        // Both arguments are cast, so sorting anything other than TeamPatientEntity throws
        // ClassCastException.
        return compareByPinYin((TeamPatientEntity) paramObject1, (TeamPatientEntity) paramObject2);
    }

    public int compareByPinYin(TeamPatientEntity paramTeamPatientEntity1, TeamPatientEntity paramTeamPatientEntity2) {
        // Case is ignored, so "li" sorts before "Wang"; a null pinyin throws.
        return String.CASE_INSENSITIVE_ORDER.compare(paramTeamPatientEntity1.getPinYin(), paramTeamPatientEntity2.getPinYin());
    }
}
