/*
 * Gson TypeToken preserving the DoctorPreServiceProductEntity element type when parsing product
 * lists.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;

import java.util.List;

final class PreServiceProductListType extends TypeToken<List<DoctorPreServiceProductEntity>> {
}
