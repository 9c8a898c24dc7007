/*
 * Gson type token capturing PatientInfoItemEntity as the target type, created with a reference to
 * the patient info activity.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientInfoItemEntity;

class PatientInfoItemTypeToken extends TypeToken<PatientInfoItemEntity> {
    private final PatientInfoActivity_ activity;

    PatientInfoItemTypeToken(PatientInfoActivity_ activity) {
        this.activity = activity;
    }
}
