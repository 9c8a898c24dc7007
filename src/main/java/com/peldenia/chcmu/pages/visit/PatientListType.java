/*
 * Gson TypeToken that captures List<TeamPatientEntity> together with its element type and holds a
 * TeamPatientActivity.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamPatientEntity;

import java.util.List;

class PatientListType extends TypeToken<List<TeamPatientEntity>> {
    final TeamPatientActivity activity;

    PatientListType(TeamPatientActivity activity) {
        this.activity = activity;
    }
}
