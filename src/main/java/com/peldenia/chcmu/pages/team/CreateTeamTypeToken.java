/*
 * A Gson TypeToken that captures the CreateTeam type and holds the third creation screen passed to
 * its constructor.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.CreateTeam;

class CreateTeamTypeToken extends TypeToken<CreateTeam> {
    final CreateTeamThridActivity createTeamThridActivity;

    CreateTeamTypeToken(CreateTeamThridActivity activity) {
        this.createTeamThridActivity = activity;
    }
}
