/*
 * Gson type token for DoctorTitleListEntity, used when parsing the title reply.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorTitleListEntity;

class DoctorTitleTypeToken extends TypeToken<DoctorTitleListEntity> {
    final SelectTitleActivity activity;

    DoctorTitleTypeToken(SelectTitleActivity selectTitleActivity) {
        this.activity = selectTitleActivity;
    }
}
