/*
 * Gson type token carrying the BaseMarker type for parsing a response body, holding the
 * SpecialtySettingActivity that built it.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;

import com.peldenia.chcmu.entities.base.BaseMarker;

class BaseResultTypeToken extends TypeToken<BaseMarker> {
    final SpecialtySettingActivity specialtyActivity;

    BaseResultTypeToken(SpecialtySettingActivity specialtyActivity) {
        this.specialtyActivity = specialtyActivity;
    }
}
