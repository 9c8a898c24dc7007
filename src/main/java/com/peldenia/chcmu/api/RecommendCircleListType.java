/*
 * Gson TypeToken keeping the List<HotCircleEntity> type for getRecommendCircles's parser.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;

import java.util.List;

final class RecommendCircleListType extends TypeToken<List<HotCircleEntity>> {
}
