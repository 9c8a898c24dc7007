/*
 * Gson TypeToken keeping the List<CityItemEntity> type for searchHospitals's parser.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityItemEntity;

import java.util.List;

final class CityItemListType extends TypeToken<List<CityItemEntity>> {
}
