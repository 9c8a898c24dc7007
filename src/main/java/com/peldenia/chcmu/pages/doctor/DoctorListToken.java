/*
 * Gson type token for List<NewDoctorEntity>; it holds a NewDoctorActivity reference that it never
 * reads.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.NewDoctorEntity;

import java.util.List;

class DoctorListToken extends TypeToken<List<NewDoctorEntity>> {

    final NewDoctorActivity activity;

    DoctorListToken(NewDoctorActivity activity) {
        this.activity = activity;
    }
}
