/*
 * Subclassing TypeToken lets Gson keep the full generic type List<PatientFriendEntity> despite
 * erasure; this is the payload type PatientFriendListResponseHandler receives.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;

import java.util.List;

class PatientFriendListTypeToken2 extends TypeToken<List<PatientFriendEntity>> {
    final InvitePatientContactsActivity activity;

    PatientFriendListTypeToken2(InvitePatientContactsActivity invitePatientContactsActivity) {
        this.activity = invitePatientContactsActivity;
    }
}
