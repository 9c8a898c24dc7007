/*
 * Gson type token tied to SearchForLiveVideoActivity; as a TypeToken subclass it keeps the full
 * List<LecturesSearchHistoryEntity> type at runtime for deserializing.
 */
package com.peldenia.chcmu.pages.chcmu;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import java.util.List;

class SearchHistoryTypeToken extends TypeToken<List<LecturesSearchHistoryEntity>> {

    final SearchForLiveVideoActivity activity;

    SearchHistoryTypeToken(SearchForLiveVideoActivity activity) {
        this.activity = activity;
    }

}
