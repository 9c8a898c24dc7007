/*
 * Captures UnitsEntity so Gson can rebuild the single cached unit.
 */
package com.peldenia.chcmu.homecache;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.child.UnitsEntity;

final class UnitsTypeToken extends TypeToken<UnitsEntity> {
}
