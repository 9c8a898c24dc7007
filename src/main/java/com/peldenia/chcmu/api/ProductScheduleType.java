package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ServicProductScheduleEntity;

/**
 * Parses the serviceproductschedulelist reply in ServiceProductApi.
 */
final class ProductScheduleType extends TypeToken<ServicProductScheduleEntity> {
}
