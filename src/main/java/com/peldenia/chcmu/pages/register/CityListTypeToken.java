/*
 * Gson TypeToken subclass whose getType() yields List<CityListEntity>, keeping the element type
 * that erasure drops from a plain List class literal.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CityListEntity;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityListEntity>> {
    private final HospitalSelectActivity hospitalSelectActivity;

    CityListTypeToken(HospitalSelectActivity hospitalSelectActivity) {
        this.hospitalSelectActivity = hospitalSelectActivity;
    }
}
