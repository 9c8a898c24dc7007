/*
 * Gson type for List<LiveV2>, parsed by LiveRepository.getLiveListV2.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.live.LiveV2;

import java.util.List;

final class LiveV2ListType extends TypeToken<List<LiveV2>> {
}
