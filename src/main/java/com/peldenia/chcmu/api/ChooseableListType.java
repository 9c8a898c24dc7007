/*
 * Gson type for List<ChooseableLecturesEntity>, the lecture list parsed in
 * LiveRepository.getTotalLabels.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;

import java.util.List;

final class ChooseableListType extends TypeToken<List<ChooseableLecturesEntity>> {
}
