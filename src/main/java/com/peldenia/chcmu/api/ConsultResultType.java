package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ConsultResultEntity;

/**
 * Parses the finishservice reply in ConsultApi.
 */
final class ConsultResultType extends TypeToken<ConsultResultEntity> {
}
