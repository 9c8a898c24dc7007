package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * 支付返回的 确认 的 类型 TOKEN
 */
final class PayCallbackTypeToken extends TypeToken<BaseMarker> {
}
