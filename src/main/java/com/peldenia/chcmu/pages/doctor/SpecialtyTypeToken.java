/*
 * Gson type token for a GetSpecialtyReqResultEntity reply, the payload type
 * DoctorIntroResponseHandler reads; it only keeps a reference to the activity.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqResultEntity;

class SpecialtyTypeToken extends TypeToken<GetSpecialtyReqResultEntity> {
    final DoctorIntroSearchActivity activity;

    SpecialtyTypeToken(DoctorIntroSearchActivity activity) {
        this.activity = activity;
    }
}
