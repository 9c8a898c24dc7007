/*
 * Subclasses Gson's TypeToken to keep the generic List<OrderServiceWord> type at runtime, which a
 * plain class literal would erase.
 */
package com.peldenia.chcmu.sync;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.OrderServiceWord;

import java.util.List;

class OrderWordListTypeToken extends TypeToken<List<OrderServiceWord>> {
    final OrderWordCallback owner;

    OrderWordListTypeToken(OrderWordCallback owner) {
        this.owner = owner;
    }
}
