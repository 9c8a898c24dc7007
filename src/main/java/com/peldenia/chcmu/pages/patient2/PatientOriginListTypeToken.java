/*
 * Gson TypeToken that keeps List<PatientOriginEntity>, so the element type survives erasure when
 * Gson deserializes a JSON array.
 */
package com.peldenia.chcmu.pages.patient2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientOriginEntity;

import java.util.List;

class PatientOriginListTypeToken extends TypeToken<List<PatientOriginEntity>> {
   final PatientOriginActivity activity;

   PatientOriginListTypeToken(PatientOriginActivity activity) {
      this.activity = activity;
   }
}
