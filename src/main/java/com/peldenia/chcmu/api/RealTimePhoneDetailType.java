/*
 * Gson type token for RealTimePhoneDetailEntity, used by ServiceApi.getRealTimePhoneDetail to
 * parse the reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.order.RealTimePhoneDetailEntity;

final class RealTimePhoneDetailType extends TypeToken<RealTimePhoneDetailEntity> {
    RealTimePhoneDetailType(){}
}
