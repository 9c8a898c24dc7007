/*
 * Gson TypeToken that captures List<ReservationAddress>, holding a ReservationAddressActivity
 * reference given at construction.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ReservationAddress;

import java.util.List;

class ReservationAddressReloadToken extends TypeToken<List<ReservationAddress>> {
    final ReservationAddressActivity activity;

    ReservationAddressReloadToken(ReservationAddressActivity activity) {
        this.activity = activity;
    }
}
