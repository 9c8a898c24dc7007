/*
 * Gson TypeToken that keeps the generic type List<PatientFriendEntity>, which erasure would
 * otherwise lose, so a JSON array can be deserialized into that list.
 */
package com.peldenia.chcmu.pages.patient2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;

import java.util.List;

class PatientFriendListTypeToken extends TypeToken<List<PatientFriendEntity>> {
   final PatientMainFragment fragment;

   PatientFriendListTypeToken(PatientMainFragment fragment) {
      this.fragment = fragment;
   }
}
