/*
 * A Gson TypeToken that captures List<PatientFriendEntity>, so the element type is kept when
 * parsing a list. It holds the doctor-contacts screen passed in.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;

import java.util.List;

class PatientFriendListTypeToken extends TypeToken<List<PatientFriendEntity>> {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    PatientFriendListTypeToken(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }
}
