/*
 * Gson type token that keeps the full generic type List<CityListEntity>, so a JSON array can be
 * parsed into city entities.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityListEntity;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityListEntity>> {

    final FilterDoctorActivity activity;

    CityListTypeToken(FilterDoctorActivity activity) {
        this.activity = activity;
    }
}
