package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.association.AssociationVideoListEntity;

import java.util.List;

/**
 * description 学会视频列表
 */
final class AssociationVideoListType extends TypeToken<List<AssociationVideoListEntity>> {
}
