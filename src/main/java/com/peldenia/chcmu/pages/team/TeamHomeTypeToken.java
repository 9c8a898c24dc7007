/*
 * Captures the TeamHome type for Gson parsing; the activity it stores is not read here.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamHome;

class TeamHomeTypeToken extends TypeToken<TeamHome> {
    final TeamHomeActivity activity;

    TeamHomeTypeToken(TeamHomeActivity activity) {
        this.activity = activity;
    }
}
