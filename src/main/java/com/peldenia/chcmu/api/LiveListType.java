/*
 * Gson type for List<Live>, parsed by LiveRepository.getLiveList.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.live.entity.Live;

import java.util.List;

final class LiveListType extends TypeToken<List<Live>> {
}
