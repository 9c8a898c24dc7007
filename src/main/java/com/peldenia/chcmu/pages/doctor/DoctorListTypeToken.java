/*
 * Gson TypeToken subclass that captures List<DoctorListEntity> as a runtime type for parsing a
 * JSON array into that list.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorListEntity;

import java.util.List;

class DoctorListTypeToken extends TypeToken<List<DoctorListEntity>> {
    private final DiscoverDoctorActivity activity;

    DoctorListTypeToken(DiscoverDoctorActivity activity) {
        this.activity = activity ;
    }
}
