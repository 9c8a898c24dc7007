/*
 * Captures BaseMarker as a Gson Type; it is the same type BaseResponseType captures.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

final class BaseEntityType extends TypeToken<BaseMarker> {
}
