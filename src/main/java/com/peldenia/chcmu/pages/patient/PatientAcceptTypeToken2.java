package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

/**
 * The subclass keeps PatientAcceptEntity as a runtime type for Gson parsing.
 */
class PatientAcceptTypeToken2 extends TypeToken<PatientAcceptEntity> {

    final PatientNewActivity activity;

    PatientAcceptTypeToken2(PatientNewActivity activity) {
        this.activity = activity;
    }

}
