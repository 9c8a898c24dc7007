package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;

/**
 * 获取订单信息的 类型TOKEN
 */
final class OrderInfoTypeToken extends TypeToken<OrderInfoEntity> {
}
