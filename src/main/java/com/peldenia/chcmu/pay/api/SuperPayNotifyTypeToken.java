package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * 超级支付回调TOKEN
 */
final class SuperPayNotifyTypeToken extends TypeToken<BaseMarker> {
}
