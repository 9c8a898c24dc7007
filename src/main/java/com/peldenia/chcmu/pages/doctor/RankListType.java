/*
 * Gson TypeToken that captures List<RankEntity> for parsing the ranking response. It keeps the
 * activity that created it.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.RankEntity;

import java.util.List;

class RankListType extends TypeToken<List<RankEntity>> {

    final DoctorListRankingListActivity activity;

    RankListType(DoctorListRankingListActivity activity) {
        this.activity = activity;
    }
}
