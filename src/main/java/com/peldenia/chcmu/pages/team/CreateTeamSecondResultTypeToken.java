/*
 * Gson TypeToken that captures BaseMarker as the reply type to parse, and keeps the
 * CreateTeamSecondActivity passed in.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * 创建团队第二步返回数据解析类TypeToken类.
 */
class CreateTeamSecondResultTypeToken extends TypeToken<BaseMarker> {

    final CreateTeamSecondActivity activity;

    CreateTeamSecondResultTypeToken(CreateTeamSecondActivity activity) {
        this.activity = activity;
    }
}
