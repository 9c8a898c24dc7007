/*
 * Gson type token for ServiceDetail, used by ServiceApi.getServiceDetail to parse the reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ServiceDetail;

final class ServiceDetailType extends TypeToken<ServiceDetail> {
    ServiceDetailType(){
    }
}
