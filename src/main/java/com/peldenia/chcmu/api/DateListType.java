/*
 * Gson type token for List<String>, used by CurriculumApi.getDates.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DateListType extends TypeToken<List<String>> {
}
