/*
 * Gson type token for List<CurriculumDetailEntity>, used by getCurriculumDetails to parse day
 * entries.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.curriculum.CurriculumDetailEntity;

import java.util.List;

final class CurriculumDetailListType extends TypeToken<List<CurriculumDetailEntity>> {
}
