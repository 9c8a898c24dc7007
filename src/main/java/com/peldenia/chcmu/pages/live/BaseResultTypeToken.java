/*
 * Gson type token that captures BaseMarker as a generic type; the activity field is only stored
 * here.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class BaseResultTypeToken extends TypeToken<BaseMarker> {
    final AskForLecturesActivity activity;

    BaseResultTypeToken(AskForLecturesActivity activity) {
        this.activity = activity;
    }
}
