/*
 * Flattens the three zipped doctor-circle results from AssociationApi.getDoctorCircles into one
 * list of BaseDoctorCircleEntity entries.
 */
package com.peldenia.chcmu.api;

import com.peldenia.chcmu.entities.RankEntity;
import com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func3;

final class DoctorCircleMerger implements Func3<List<MyCircleEntity>, List<HotCircleEntity>, List<RankEntity>, List<BaseDoctorCircleEntity>> {
    @Override
    public List<BaseDoctorCircleEntity> call(List<MyCircleEntity> myCircleEntities, List<HotCircleEntity> hotCircleEntities, List<RankEntity> rankEntities) {
        // Entries built with 1281 and 1282 are always added first and one built with 1286 always
        // last, so three null inputs still give three entries.
        List<BaseDoctorCircleEntity> dataList = new ArrayList<>();
        dataList.add(new BaseDoctorCircleEntity(1281));
        dataList.add(new BaseDoctorCircleEntity(1282));
        if (null != myCircleEntities) {
            BaseDoctorCircleEntity entity = new BaseDoctorCircleEntity(1283);
            entity.setList(myCircleEntities);
            dataList.add(entity);
        }
        if (null != hotCircleEntities) {
            BaseDoctorCircleEntity entity = new BaseDoctorCircleEntity(1284);
            entity.setList(hotCircleEntities);
            dataList.add(entity);
        }
        if (null != rankEntities) {
            // Each rank entity gets its zero-based index and is added as its own entry; the input
            // objects are changed in place.
            for (int i = 0; i < rankEntities.size(); i++) {
                rankEntities.get(i).setRankNum(i);
            }
            dataList.addAll(rankEntities);
        }
        // 标记排行榜是否有数据
        dataList.add(new BaseDoctorCircleEntity(1286, (null != rankEntities && rankEntities.size() > 0)));
        return dataList;
    }


}
