/*
 * Gson type token that keeps the full generic type List<LastRankListEntity>, for parsing a JSON
 * array of history ranking entries.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.LastRankListEntity;

import java.util.List;

class LastRankListTypeToken extends TypeToken<List<LastRankListEntity>> {

    final HistoryRankListActivity activity;

    LastRankListTypeToken(HistoryRankListActivity activity) {
        this.activity = activity;
    }
}
