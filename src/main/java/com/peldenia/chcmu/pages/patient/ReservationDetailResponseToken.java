/*
 * Gson TypeToken that captures BaseMarker, holding a ReservationDetailActivity reference given at
 * construction.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class ReservationDetailResponseToken extends TypeToken<BaseMarker> {
    final ReservationDetailActivity activity;

    ReservationDetailResponseToken(ReservationDetailActivity activity) {
        this.activity = activity;
    }
}
