package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.pay.entities.order.ExchargeUrlEntity;

/**
 *  获取 兑换 URL 的 TOKEN 类型
 */
final class ExchargeUrlTypeToken extends TypeToken<ExchargeUrlEntity> {
}
