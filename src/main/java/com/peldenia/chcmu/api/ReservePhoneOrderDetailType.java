/*
 * Gson type token for ReservePhoneOrderDetail, used by ServiceApi.getReservationCallDetail to
 * parse the reservation call detail.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.phone.ReservePhoneOrderDetail;

final class ReservePhoneOrderDetailType extends TypeToken<ReservePhoneOrderDetail> {
    ReservePhoneOrderDetailType(){}
}
