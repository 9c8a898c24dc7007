/*
 * Gson TypeToken giving the CityItemEntity type for addHospital's reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityItemEntity;

final class CityItemType extends TypeToken<CityItemEntity> {
}
