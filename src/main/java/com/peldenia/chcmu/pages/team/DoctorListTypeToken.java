/*
 * Captures the generic type List<TeamDoctorEntity> by subclassing Gson's TypeToken; the stored
 * activity is not read here.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.TeamDoctorEntity;

import java.util.List;

class DoctorListTypeToken extends TypeToken<List<TeamDoctorEntity>> {
    final TeamDoctorActivity activity;

    DoctorListTypeToken(TeamDoctorActivity activity) {
        this.activity = activity;
    }
}
