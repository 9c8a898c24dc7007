/*
 * Gson TypeToken keeping the List<MyCircleEntity> type for the getMyCircles parser.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;

import java.util.List;

final class MyCircleListType extends TypeToken<List<MyCircleEntity>> {
}
