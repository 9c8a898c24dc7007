/*
 * Gives the group label for a patient: its creation time formatted with the shared DATE_FORMAT_6
 * pattern.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.utils.DateFormatUtils;

import java.util.Date;

class CreateTimeFormatter implements PatientMainFragment.GroupNameProvider {

    final PatientMainFragment fragment;

    CreateTimeFormatter(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getGroupName(PatientItem patientItem) {
        // createtime goes straight into new Date, so it must be epoch milliseconds; patients whose
        // times format to the same string share a group.
        return DateFormatUtils.DATE_FORMAT_6.get()
                .format(new Date(patientItem.getCreatetime()));
    }
}
