/*
 * Gson type token capturing List<GuidanceListEntity>, used by ServiceApi.getGuidanceList to parse
 * the list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.home.GuidanceListEntity;

import java.util.List;

final class GuidanceListType extends TypeToken<List<GuidanceListEntity>> {
    GuidanceListType(){}
}
