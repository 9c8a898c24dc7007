/*
 * A second Gson type token for PatientAcceptEntity, likewise created with a reference to the
 * patient info activity.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

class PatientAcceptTypeTokenAlt extends TypeToken<PatientAcceptEntity> {
    private final PatientInfoActivity_ activity;

    PatientAcceptTypeTokenAlt(PatientInfoActivity_ activity) {
        this.activity = activity;
    }
}
