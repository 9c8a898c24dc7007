/*
 * Gson type token for PhoneOrderDetail, used by ServiceApi.getRlPhoneDetail to parse the phone
 * order detail.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.phone.PhoneOrderDetail;

final class PhoneOrderDetailType extends TypeToken<PhoneOrderDetail>{
    PhoneOrderDetailType(){}
}
