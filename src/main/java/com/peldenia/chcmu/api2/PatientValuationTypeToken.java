/*
 * Gson type token for a single PatientValuationEntity, used when the patient-evaluation response
 * is parsed.
 */
package com.peldenia.chcmu.api2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientValuationEntity;

class PatientValuationTypeToken extends TypeToken<PatientValuationEntity> {
}
