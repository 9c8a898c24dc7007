/*
 * Gson TypeToken that holds the PatientVersionEntity type, so Gson can build that class from a
 * JSON response.
 */
package com.peldenia.chcmu.pages.patient2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientVersionEntity;

class PatientVersionTypeToken extends TypeToken<PatientVersionEntity> {
   final PatientMainFragment fragment;

   PatientVersionTypeToken(PatientMainFragment fragment) {
      this.fragment = fragment;
   }
}
