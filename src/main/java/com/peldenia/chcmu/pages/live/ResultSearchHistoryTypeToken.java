/*
 * Subclassing Gson's TypeToken keeps List<LecturesSearchHistoryEntity>, so the cached history JSON
 * can be parsed for the results screen.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import java.util.List;

class ResultSearchHistoryTypeToken extends TypeToken<List<LecturesSearchHistoryEntity>> {
    final SearchLectureResultActivity activity;

    ResultSearchHistoryTypeToken(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

}
