/*
 * Gson type token for List<CityItemEntity>, so the hospital screen's city reply can be parsed into
 * typed entries.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityItemEntity;

import java.util.List;

class HospitalCityListTypeToken extends TypeToken<List<CityItemEntity>> {
    final SelectHospitalActivity activity;

    HospitalCityListTypeToken(SelectHospitalActivity selectHospitalActivity) {
        this.activity = selectHospitalActivity;
    }
}
