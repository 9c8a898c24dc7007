/*
 * Joins the association info and its video list, the two results zipped in
 * AssociationApi.getAssociationDetail, into one AssociationEntity.
 */
package com.peldenia.chcmu.api;

import com.peldenia.chcmu.entities.association.AssociationEntity;
import com.peldenia.chcmu.entities.association.AssociationInfo;
import com.peldenia.chcmu.entities.association.AssociationVideoListEntity;

import java.util.List;

import rx.functions.Func2;

/**
 * description 组合2个 内容详情的接口
 */
final class AssociationCombiner implements Func2<AssociationInfo, List<AssociationVideoListEntity>, AssociationEntity> {
    @Override
    public AssociationEntity call(AssociationInfo associationInfo, List<AssociationVideoListEntity> associationVideoListEntities) {
        // If either part is null, no entity is built and null is emitted downstream, so
        // subscribers must check for it.
        if ((null == associationInfo) || (null == associationVideoListEntities)) {
            return null;
        } else {
            return new AssociationEntity(associationInfo, associationVideoListEntities);
        }
    }
}
