/*
 * Gson reads BaseMarker from this subclass's generic superclass, so an instance supplies that type
 * when parsing responses.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class ResultTypeToken extends TypeToken<BaseMarker> {
    final OnlineClinicSettingActivity activity;

    ResultTypeToken(OnlineClinicSettingActivity activity) {
        this.activity = activity;
    }
}
