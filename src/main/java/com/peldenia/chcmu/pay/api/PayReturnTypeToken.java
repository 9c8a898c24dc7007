package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.pay.entities.pay.PaymentEntity;

/**
 * 支付返回的 类型  TOKEN
 */
final class PayReturnTypeToken extends TypeToken<PaymentEntity.PayReturnEntity> {
}
