/*
 * Gson type token that keeps List<SettlementDetailedEntity> at runtime, so the JSON array of
 * settlement details parses into typed entries; it is tied to its activity.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.SettlementDetailedEntity;

import java.util.List;

class SettlementDetailedListTypeToken extends TypeToken<List<SettlementDetailedEntity>> {
    final SettlementDetailedListActvity settlementActivity;

    SettlementDetailedListTypeToken(SettlementDetailedListActvity settlementActivity) {
        this.settlementActivity = settlementActivity;
    }
}
