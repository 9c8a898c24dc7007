/*
 * Gson TypeToken that holds the PatientNewCount type, so Gson can target that class when it
 * deserializes.
 */
package com.peldenia.chcmu.pages.patient2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientNewCount;

class PatientNewCountTypeToken extends TypeToken<PatientNewCount> {
   final PatientMainFragment fragment;

   PatientNewCountTypeToken(PatientMainFragment fragment) {
      this.fragment = fragment;
   }
}
