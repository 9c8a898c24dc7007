/*
 * Subclassing Gson's TypeToken keeps the generic type List<ChooseableLecturesEntity> at runtime,
 * so Gson can parse JSON into that typed list.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;

import java.util.List;

class ChooseableLecturesTypeToken extends TypeToken<List<ChooseableLecturesEntity>> {

    final SearchForLecturesActivity activity;
    ChooseableLecturesTypeToken(SearchForLecturesActivity activity) {
        this.activity = activity;
    }
}
