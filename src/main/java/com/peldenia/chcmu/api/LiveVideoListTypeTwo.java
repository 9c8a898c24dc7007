/*
 * Gson TypeToken keeping the List<LiveVideoDetail> type, which erasure would otherwise lose.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

final class LiveVideoListTypeTwo extends TypeToken<List<LiveVideoDetail>>{
}
