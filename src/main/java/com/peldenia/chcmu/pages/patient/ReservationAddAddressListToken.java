/*
 * Subclasses Gson's TypeToken to capture the generic type List<ReservationAddress>, holding a
 * ReservationAddActivity reference given at construction.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ReservationAddress;

import java.util.List;

class ReservationAddAddressListToken extends TypeToken<List<ReservationAddress>> {
    final ReservationAddActivity activity;

    ReservationAddAddressListToken(ReservationAddActivity activity) {
        this.activity = activity;
    }
}
