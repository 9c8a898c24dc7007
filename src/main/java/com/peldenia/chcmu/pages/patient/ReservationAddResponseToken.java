/*
 * Gson TypeToken that captures BaseMarker as a response type, holding a ReservationAddActivity
 * reference given at construction.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class ReservationAddResponseToken extends TypeToken<BaseMarker> {
    final ReservationAddActivity activity;

    ReservationAddResponseToken(ReservationAddActivity activity) {
        this.activity = activity;
    }
}
