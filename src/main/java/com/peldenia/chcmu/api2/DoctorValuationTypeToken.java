/*
 * Captures the generic type List<DoctorValuationListEntity> for Gson: subclassing TypeToken
 * records the type argument, which getType hands to DoctorValuationListener's parser.
 */
package com.peldenia.chcmu.api2;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorValuationListEntity;

import java.util.List;

class DoctorValuationTypeToken extends TypeToken<List<DoctorValuationListEntity>> {

    final DoctorValuationListener owner;

    DoctorValuationTypeToken(DoctorValuationListener doctorValuationListener) {
        this.owner = doctorValuationListener;
    }
}
