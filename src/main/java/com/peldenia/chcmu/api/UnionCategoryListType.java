package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.association.UnionCategoryType;

import java.util.List;

/**
 * description  学会圈分类列表
 */
final class UnionCategoryListType extends TypeToken<List<UnionCategoryType>> {
}
