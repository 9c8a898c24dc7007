/*
 * Gson type token for PatientAcceptEntity, created with a reference to the patient info activity.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

class PatientAcceptTypeToken extends TypeToken<PatientAcceptEntity> {
    private final PatientInfoActivity_ activity;

    PatientAcceptTypeToken(PatientInfoActivity_ activity) {
        this.activity = activity;
    }
}
