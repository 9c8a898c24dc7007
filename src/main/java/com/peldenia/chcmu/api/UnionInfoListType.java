package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.association.UnionInfoEntity;

import java.util.List;

/**
 * description 学会圈列表
 */
final class UnionInfoListType extends TypeToken<List<UnionInfoEntity>> {
}
