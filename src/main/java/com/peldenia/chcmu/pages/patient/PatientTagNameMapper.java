package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;

import com.peldenia.chcmu.entities.orm.PatientItem;

class PatientTagNameMapper implements PatientMainFragment.GroupNameProvider {

    final PatientMainFragment fragment;

    PatientTagNameMapper(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null or empty tag name is grouped under "#", so every patient falls into some group.
     */
    @Override
    public String getGroupName(PatientItem patientForContact) {
        return TextUtils.isEmpty(patientForContact.getTagname()) ? "#" : patientForContact.getTagname();
    }

}
