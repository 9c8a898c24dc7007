package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.association.UnionVideolistEntity;

import java.util.List;

/**
 * description 分类视频列表
 */
final class UnionVideoListType extends TypeToken<List<UnionVideolistEntity>> {
}
