/*
 * Gson type token for PatientMessageEntity, used by ServiceApi.getTodoServiceList to parse the
 * to-do list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientMessageEntity;

final class PatientMessageType extends TypeToken<PatientMessageEntity>{
    PatientMessageType(){}
}
