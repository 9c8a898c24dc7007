/*
 * Gson TypeToken keeping the List<HotCircleEntity> type for getHotCircles's parser.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;

import java.util.List;

final class HotCircleListType extends TypeToken<List<HotCircleEntity>> {
}
