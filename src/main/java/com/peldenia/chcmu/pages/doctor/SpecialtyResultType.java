/*
 * Gson TypeToken that captures GetSpecialtyReqResultEntity for parsing the response. It keeps the
 * team and group adapter that created it.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqResultEntity;

class SpecialtyResultType extends TypeToken<GetSpecialtyReqResultEntity> {

    final DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter adapter;

    SpecialtyResultType(DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter adapter) {
        this.adapter = adapter;
    }
}
