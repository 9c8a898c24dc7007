/*
 * Gson TypeToken capturing PriceRangeEntitiy for parsing the price-range response.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.PriceRangeEntitiy;

final class PriceRangeType extends TypeToken<PriceRangeEntitiy> {
}
