/*
 * Gson type token for EmptyEntity, used by ServiceApi to parse the order status check reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.entity.EmptyEntity;

/*检查订单是否存在*/
final class GuidanceCheckType extends TypeToken<EmptyEntity> {
    GuidanceCheckType(){
    }
}
