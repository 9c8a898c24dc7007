/*
 * Gson type token that captures List<DoctorServiceProductEntity>, so getType() keeps the element
 * type for parsing.
 */
package com.peldenia.chcmu.api2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorServiceProductEntity;

import java.util.List;

class DoctorServiceSetTypeToken extends TypeToken<List<DoctorServiceProductEntity>> {
}
