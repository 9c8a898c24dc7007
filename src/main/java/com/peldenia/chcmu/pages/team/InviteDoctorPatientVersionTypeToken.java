/*
 * A Gson TypeToken that captures PatientVersionEntity and holds the doctor-contacts screen passed
 * to its constructor.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientVersionEntity;

class InviteDoctorPatientVersionTypeToken extends TypeToken<PatientVersionEntity> {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    InviteDoctorPatientVersionTypeToken(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }
}
