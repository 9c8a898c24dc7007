/*
 * Gson type token for EmptyEntity, used by ServiceApi.createGuidanceOrders to parse its reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.entity.EmptyEntity;

final class GuidanceOrdersType extends TypeToken<EmptyEntity> {
    GuidanceOrdersType(){
    }
}
