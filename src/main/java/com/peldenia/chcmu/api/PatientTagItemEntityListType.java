/*
 * Gson TypeToken keeping the PatientTagItemEntity element type for parsing tag lists.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.patient3.PatientTagItemEntity;

import java.util.List;

final class PatientTagItemEntityListType extends TypeToken<List<PatientTagItemEntity>> {
}
