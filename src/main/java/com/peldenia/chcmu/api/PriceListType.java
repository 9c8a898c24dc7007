/*
 * Gson type token for List<String>, parsing the price list replies.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PriceListType extends TypeToken<List<String>> {
}
