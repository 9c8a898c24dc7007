/*
 * Gson TypeToken giving the PatientNewCount type for getNewPatientCount's reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientNewCount;

final class PatientNewCountType extends TypeToken<PatientNewCount> {
}
