/*
 * Gson TypeToken capturing List<TeamItem> for deserializing a team list; it also holds a
 * MyTeamFragment reference.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.List;

class TeamItemListFragmentTypeToken extends TypeToken<List<TeamItem>> {
    final MyTeamFragment fragment;

    TeamItemListFragmentTypeToken(MyTeamFragment fragment) {
        this.fragment = fragment;
    }
}
