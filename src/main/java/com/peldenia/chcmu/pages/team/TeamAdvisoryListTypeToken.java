/*
 * Gson type token for a list of TeamAdvisoryEntity; it captures the generic type through
 * subclassing and also keeps a reference to the activity.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;

import java.util.List;

class TeamAdvisoryListTypeToken extends TypeToken<List<TeamAdvisoryEntity>> {
    private final TeamAdvisoryActivity activity;

    TeamAdvisoryListTypeToken(TeamAdvisoryActivity activity) {
        this.activity = activity;
    }
}
