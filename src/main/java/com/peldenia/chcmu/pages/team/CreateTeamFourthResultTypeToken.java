/*
 * Gson TypeToken that captures BaseMarker as the reply type to parse, and keeps the
 * CreateTeamFourthActivity passed in.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * 创建团队请求返回类TypeToken类.
 */
class CreateTeamFourthResultTypeToken extends TypeToken<BaseMarker>{

    final CreateTeamFourthActivity activity;

    CreateTeamFourthResultTypeToken(CreateTeamFourthActivity activity) {
        this.activity = activity;
    }
}
