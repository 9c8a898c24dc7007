/*
 * Gson type token for List<DoctorListEntity>, holding the SearchDoctorResultActivity that creates
 * it without reading it.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorListEntity;

import java.util.List;

class SearchDoctorListToken extends TypeToken<List<DoctorListEntity>> {

    final SearchDoctorResultActivity activity;

    SearchDoctorListToken(SearchDoctorResultActivity activity) {
        this.activity = activity;
    }
}
