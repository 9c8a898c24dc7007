/*
 * Gson type token for BaseMarker, parsing the consultation-service save reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

final class SaveResultType extends TypeToken<BaseMarker> {
}
