package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * Gson type for the reply to a team name change.
 */
class CreateTeamResultToken extends TypeToken<BaseMarker> {
    final CreateTeamFirstActivity activity;

    CreateTeamResultToken(CreateTeamFirstActivity activity) {
        this.activity = activity;
    }
}
