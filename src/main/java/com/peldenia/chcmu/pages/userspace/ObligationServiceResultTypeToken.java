/*
 * Gson type token for parsing the obligation service setting result as a BaseMarker; the activity
 * field is only stored.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class ObligationServiceResultTypeToken extends TypeToken<BaseMarker> {
    final ObligationServiceSettingActivity activity;

    ObligationServiceResultTypeToken(ObligationServiceSettingActivity activity) {
        this.activity = activity;
    }
}
