/*
 * Gson TypeToken preserving the LiveVideoCategory element type when parsing a list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.List;

final class LiveVideoCategoryListType extends TypeToken<List<LiveVideoCategory>> {
}
