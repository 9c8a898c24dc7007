/*
 * Gson type token capturing List<QuickAskEntity>, used by ServiceApi.getQuickAskList to parse each
 * page.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

import java.util.List;

final class QuickAskListType extends TypeToken<List<QuickAskEntity>> {
    QuickAskListType(){}
}
