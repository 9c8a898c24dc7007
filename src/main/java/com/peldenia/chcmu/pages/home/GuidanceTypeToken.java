package com.peldenia.chcmu.pages.home;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.GuidanceEntity;

import java.util.List;

class GuidanceTypeToken extends TypeToken<List<GuidanceEntity>> {
    final NewHomeFragment fragment;

    GuidanceTypeToken(NewHomeFragment fragment) {
        this.fragment = fragment;
    }
}
