package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 *
 * 使用余额支付的 TOKEN类型
 */
final class PayWithBalanceTypeToken extends TypeToken<BaseMarker> {
}
