/*
 * Gson type token supplying the ConsultationService Type for MapParseResult parsing.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ConsultationService;

final class ConsultationServiceType extends TypeToken<ConsultationService> {

}
