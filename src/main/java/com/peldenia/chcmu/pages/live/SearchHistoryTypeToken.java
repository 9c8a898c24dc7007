/*
 * Subclassing Gson's TypeToken keeps List<LecturesSearchHistoryEntity>, so the saved search
 * history can be parsed from JSON.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import java.util.List;

class SearchHistoryTypeToken extends TypeToken<List<LecturesSearchHistoryEntity>> {

    final SearchForLecturesActivity activity;
    SearchHistoryTypeToken(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

}
