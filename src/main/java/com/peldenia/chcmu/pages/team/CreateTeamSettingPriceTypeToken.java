/*
 * A Gson TypeToken that captures the BaseMarker type and holds the price-setting screen passed to
 * its constructor.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class CreateTeamSettingPriceTypeToken extends TypeToken<BaseMarker> {
    final CreateTeamSettingPriceActivity createTeamSettingPriceActivity;

    CreateTeamSettingPriceTypeToken(CreateTeamSettingPriceActivity activity) {
        this.createTeamSettingPriceActivity = activity;
    }
}
