package com.peldenia.chcmu.pay.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.pay.entities.order.Balance;

/**
 *
 * 余额类型的 TOKEN
 */
final class BalanceTypeToken extends TypeToken<Balance> {
}
