/*
 * Gson TypeToken subclass capturing ServiceDetail as the type to parse, holding a reference to its
 * ChatActivity.
 */
package com.peldenia.chcmu.pages.im;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ServiceDetail;

class ServiceDetailToken extends TypeToken<ServiceDetail> {
    final ChatActivity activity;

    ServiceDetailToken(ChatActivity activity) {
        super();
        this.activity = activity;
    }
}
