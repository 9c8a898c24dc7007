/*
 * Gson type for List<Label>, the subscription labels LiveRepository fetches.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.live.Label;

import java.util.List;

final class LabelListType extends TypeToken<List<Label>> {
}
