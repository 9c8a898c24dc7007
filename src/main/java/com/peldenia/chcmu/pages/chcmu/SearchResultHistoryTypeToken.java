/*
 * Gson type token tied to SearchLiveVideoResultActivity; as a TypeToken subclass it keeps the full
 * List<LecturesSearchHistoryEntity> type at runtime for deserializing.
 */
package com.peldenia.chcmu.pages.chcmu;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import java.util.List;

class SearchResultHistoryTypeToken extends TypeToken<List<LecturesSearchHistoryEntity>> {

    final SearchLiveVideoResultActivity activity;

    SearchResultHistoryTypeToken(SearchLiveVideoResultActivity activity) {
        this.activity = activity;
    }

}
