/*
 * Gson TypeToken whose subclass captures the PatientMessageEntity type for deserialization; it
 * also holds a PatientCommunicateActivity reference.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientMessageEntity;

class PatientMessageTypeToken extends TypeToken<PatientMessageEntity> {
    final PatientCommunicateActivity activity;

    PatientMessageTypeToken(PatientCommunicateActivity activity) {
        this.activity = activity;
    }
}
