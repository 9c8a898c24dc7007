/*
 * Gson type token for TeamVisitArrange; this class stores the activity but never reads it.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.TeamVisitArrange;

class TeamVisitArrangeType extends TypeToken<TeamVisitArrange> {
    final ShowPatientInfoActivity activity;

    TeamVisitArrangeType(ShowPatientInfoActivity activity) {
        this.activity = activity;
    }
}
