/*
 * Gson type token capturing List<UnitsEntity> as a reflective Type for parsing.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.child.UnitsEntity;

import java.util.List;

final class UnitsListType extends TypeToken<List<UnitsEntity>> {

}
