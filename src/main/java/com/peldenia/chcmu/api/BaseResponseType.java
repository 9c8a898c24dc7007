/*
 * Gson type for BaseMarker, which LiveRepository.saveSubscription parses its reply into.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

final class BaseResponseType extends TypeToken<BaseMarker> {
}
