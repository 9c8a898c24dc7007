/*
 * Gson TypeToken capturing List<PhotoEntity> for the splash advertisement response.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PhotoEntity;

import java.util.List;

final class PhotoListType extends TypeToken<List<PhotoEntity>> {
}
