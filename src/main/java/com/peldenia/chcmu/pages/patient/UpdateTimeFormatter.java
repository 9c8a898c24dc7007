/*
 * Gives the group label for a patient from its last update time, using "#" when that time is 0.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.utils.DateFormatUtils;

import java.util.Date;

class UpdateTimeFormatter implements PatientMainFragment.GroupNameProvider {

    final PatientMainFragment fragment;

    UpdateTimeFormatter(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getGroupName(PatientItem patientItem) {
        // Without this check, an update time of 0 would format as the 1970 epoch date instead of
        // going to the "#" group.
        if (patientItem.getUpdatetime() == 0) {
            return "#";
        } else {
            // updatetime is read as epoch milliseconds by new Date.
            return DateFormatUtils.DATE_FORMAT_6.get()
                    .format(new Date(patientItem.getUpdatetime()));
        }
    }
}
