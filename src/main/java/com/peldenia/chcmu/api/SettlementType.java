/*
 * Gson type token for Settlement, used by ServiceApi.getSettlementByMonth to parse monthly
 * settlement data.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.order.Settlement;

final class SettlementType extends TypeToken<Settlement>{
    SettlementType(){}
}
