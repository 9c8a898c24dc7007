package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * The subclass keeps BaseMarker as a runtime type for Gson parsing.
 */
class BaseResultTypeToken extends TypeToken<BaseMarker> {

    final PatientTagActivity activity;

    BaseResultTypeToken(PatientTagActivity activity) {
        this.activity = activity;
    }

}
