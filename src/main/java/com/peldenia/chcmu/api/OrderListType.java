/*
 * Gson type token for one OrderEntity, used by ServiceApi.getOrderList to parse each page.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.OrderEntity;

final class OrderListType extends TypeToken<OrderEntity> {
    OrderListType(){}
}
