/*
 * Captures List<UnitsEntity> so MapParseResult can parse the unit list response.
 */
package com.peldenia.chcmu.homecache;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.child.UnitsEntity;

import java.util.List;

final class UnitsListTypeToken extends TypeToken<List<UnitsEntity>> {
}
