/*
 * Gson type token for one OrderEntity, used by ServiceApi.getCompletedOrderList to parse each
 * page.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.OrderEntity;

final class CompletedOrderListType extends TypeToken<OrderEntity>{
    CompletedOrderListType(){}
}
