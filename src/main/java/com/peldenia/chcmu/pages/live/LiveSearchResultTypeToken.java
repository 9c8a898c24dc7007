/*
 * Subclassing Gson's TypeToken keeps the type LiveSearchResultEntity, so a search result can be
 * parsed from JSON.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.live.LiveSearchResultEntity;

class LiveSearchResultTypeToken extends TypeToken<LiveSearchResultEntity> {
    final SearchLectureResultActivity activity;

    LiveSearchResultTypeToken(SearchLectureResultActivity activity) {
        this.activity = activity;
    }
}
