/*
 * Merges fetched doctor groups into the groups stored through PatientDao4. onNext indexes the
 * stored groups by rid, updates each fetched group whose rid is already present and inserts the
 * rest. Stored groups missing from the fetch are left in place. onError logs after the base
 * handling, and onCompleted does nothing.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.GroupItemEntity;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GroupListSubscriber extends ApiResponseObserver<List<GroupItemEntity>> {
    final Context context;

    GroupListSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<GroupItemEntity> entities) {
        //每次拉去的时候需要保存
        PatientDao4 patientDao4 = new PatientDao4(context, "2");
        List<GroupItemEntity> patientGroupEntities = patientDao4.listGroups();
        // If either list is null nothing is written, so a null fetch leaves the stored groups
        // unchanged.
        if (entities != null && patientGroupEntities != null) {
            Map<String, GroupItemEntity> groupItemEntityMap = new HashMap<>();
            for (GroupItemEntity itemEntity : patientGroupEntities) {
                groupItemEntityMap.put(itemEntity.getRid(), itemEntity);
            }
            for (GroupItemEntity itemEntity : entities) {
                if (groupItemEntityMap.containsKey(itemEntity.getRid())) {
                    patientDao4.updateGroup(itemEntity);
                } else {
                    patientDao4.insertGroup(itemEntity);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LogDebug.e("拉去分组信息失败~~~");
    }
}
