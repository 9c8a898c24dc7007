/*
 * Gson TypeToken subclass whose getType() gives the full generic List<CityItemEntity> type, which
 * a plain class literal cannot express.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityItemEntity;

import java.util.List;

class CityItemListTypeToken extends TypeToken<List<CityItemEntity>> {
    private final HospitalSelectActivity hospitalSelectActivity;

    CityItemListTypeToken(HospitalSelectActivity hospitalSelectActivity) {
        this.hospitalSelectActivity = hospitalSelectActivity;
    }
}
