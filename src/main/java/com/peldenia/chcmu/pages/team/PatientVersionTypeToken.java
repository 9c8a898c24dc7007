/*
 * Gson TypeToken for PatientVersionEntity, the payload type PatientVersionResponseHandler
 * receives; it holds a reference to the contacts activity.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientVersionEntity;

class PatientVersionTypeToken extends TypeToken<PatientVersionEntity> {
    final InvitePatientContactsActivity activity;

    PatientVersionTypeToken(InvitePatientContactsActivity invitePatientContactsActivity) {
        this.activity = invitePatientContactsActivity;
    }
}
