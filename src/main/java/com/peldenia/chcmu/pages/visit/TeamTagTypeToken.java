/*
 * Gson type token for List<TeamTagEntity>; Gson reads this subclass's generic superclass at
 * runtime to recover the element type.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamTagEntity;

import java.util.List;

class TeamTagTypeToken extends TypeToken<List<TeamTagEntity>> {
    final TeamPatientActivity activity;

    TeamTagTypeToken(TeamPatientActivity paramTeamPatientActivity) {
        super();
        this.activity = paramTeamPatientActivity;
    }
}
