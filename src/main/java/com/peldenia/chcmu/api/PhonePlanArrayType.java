package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ServicProductPhonePlanEntity;

/**
 * Parses the phoneplanlist reply in ServiceProductApi.
 */
final class PhonePlanArrayType extends TypeToken<ServicProductPhonePlanEntity.ServicProductPhonePlan[]> {
}
