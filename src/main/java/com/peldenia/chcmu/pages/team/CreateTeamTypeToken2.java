/*
 * Gson TypeToken that captures CreateTeam as the type to parse, and keeps the
 * CreateTeamSecondActivity passed in.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.CreateTeam;

/**
 * 创建团队第二步返回CreateTeam解析类TypeToken解析类.
 */
class CreateTeamTypeToken2 extends TypeToken<CreateTeam> {

    final CreateTeamSecondActivity activity;

    CreateTeamTypeToken2(CreateTeamSecondActivity activity) {
        this.activity = activity;
    }
}
