/*
 * Gson TypeToken keeping the List<RankEntity> type for getTopTen's parser.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.RankEntity;

import java.util.List;

final class RankListType extends TypeToken<List<RankEntity>> {
}
