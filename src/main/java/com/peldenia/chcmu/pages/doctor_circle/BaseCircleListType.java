/*
 * Captures the generic type List<BaseDoctorCircleEntity> so Gson can rebuild the circle list that
 * DoctorMainFragment caches as JSON.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity;

import java.util.List;

class BaseCircleListType extends TypeToken<List<BaseDoctorCircleEntity>> {
    final DoctorMainFragment fragment;

    BaseCircleListType(DoctorMainFragment fragment) {
        this.fragment = fragment;
    }
}
