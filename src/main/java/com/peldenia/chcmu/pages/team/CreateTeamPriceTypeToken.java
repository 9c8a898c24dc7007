/*
 * Gson TypeToken that captures CreateTeam as the type to parse, and keeps the
 * CreateTeamSettingPriceActivity passed in.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.CreateTeam;

/**
 * 创建团队设置价格返回team信息.
 */
class CreateTeamPriceTypeToken extends TypeToken<CreateTeam> {

    final CreateTeamSettingPriceActivity activity;

    CreateTeamPriceTypeToken(CreateTeamSettingPriceActivity activity) {
        this.activity = activity;
    }
}
