/*
 * Gson TypeToken capturing List<String> for parsing responses that are string lists.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListType extends TypeToken<List<String>> {
}
