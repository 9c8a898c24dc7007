/*
 * Gson TypeToken capturing List<TeamItem> for deserializing a team list; it also holds a
 * MyTeamActivity reference.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.List;

class TeamItemListTypeToken extends TypeToken<List<TeamItem>> {
    final MyTeamActivity activity;

    TeamItemListTypeToken(MyTeamActivity activity) {
        this.activity = activity;
    }
}
