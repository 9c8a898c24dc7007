/*
 * A Gson TypeToken that captures the BaseMarker type and holds the third creation screen passed to
 * its constructor.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class CreateTeamThridResultTypeToken extends TypeToken<BaseMarker> {
    final CreateTeamThridActivity createTeamThridActivity;

    CreateTeamThridResultTypeToken(CreateTeamThridActivity activity) {
        this.createTeamThridActivity = activity;
    }
}
