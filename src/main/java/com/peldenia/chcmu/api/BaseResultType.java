/*
 * Gson TypeToken giving the BaseMarker type for setOnlineStatus's reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

final class BaseResultType extends TypeToken<BaseMarker>{
}
