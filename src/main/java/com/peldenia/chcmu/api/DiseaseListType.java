/*
 * Gson type token for List<Disease>, used to parse disease search results.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.Disease;

import java.util.List;

final class DiseaseListType extends TypeToken<List<Disease>> {
}
