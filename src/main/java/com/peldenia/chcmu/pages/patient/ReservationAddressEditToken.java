/*
 * Gson TypeToken that captures ReservationAddResp, holding a ReservationAddressEditActivity
 * reference given at construction.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ReservationAddResp;

class ReservationAddressEditToken extends TypeToken<ReservationAddResp> {
    final ReservationAddressEditActivity activity;

    ReservationAddressEditToken(ReservationAddressEditActivity activity) {
        this.activity = activity;
    }
}
