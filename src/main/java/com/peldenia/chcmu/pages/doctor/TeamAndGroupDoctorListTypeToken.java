/*
 * Gson type token for an ArrayList of TeamAndGroupDoctor, the payload type
 * TeamAndGroupResponseHandler receives; it keeps a reference to DoctorIntroTeamAndGroupActivity.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.intro.TeamAndGroupDoctor;

import java.util.ArrayList;

class TeamAndGroupDoctorListTypeToken extends TypeToken<ArrayList<TeamAndGroupDoctor>> {
        final DoctorIntroTeamAndGroupActivity activity;

    TeamAndGroupDoctorListTypeToken(DoctorIntroTeamAndGroupActivity activity) {

        this.activity = activity;
    }
}
