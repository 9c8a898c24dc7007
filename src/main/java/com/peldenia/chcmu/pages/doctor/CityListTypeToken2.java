/*
 * Gson type token for List<CityListEntity>, letting a JSON city array be parsed into typed
 * entries.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityListEntity;

import java.util.List;

class CityListTypeToken2 extends TypeToken<List<CityListEntity>> {
    final SelectCityActivity activity;

    CityListTypeToken2(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }
}
