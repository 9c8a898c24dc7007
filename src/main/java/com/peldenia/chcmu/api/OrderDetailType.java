/*
 * Gson type token for OrderDetailEntity, passed to the response parser in
 * ServiceApi.getOrderDetailList.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.OrderDetailEntity;

final class OrderDetailType extends TypeToken<OrderDetailEntity> {
    OrderDetailType(){
    }
}
