/*
 * Gson type token for BaseMarker; this class stores ReservationDetailActivity but never reads it.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class ReservationDetailType extends TypeToken<BaseMarker> {
    final ReservationDetailActivity activity;

    ReservationDetailType(ReservationDetailActivity activity) {
        this.activity = activity;
    }
}
