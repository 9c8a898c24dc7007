/*
 * Gson TypeToken subclass that captures ServiceDetail as the type to parse; it also keeps the
 * given activity.
 */
package com.peldenia.chcmu.pages.im;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ServiceDetail;

class ServiceDetailTypeToken extends TypeToken<ServiceDetail> {

  final ChatHistoryActivity activity;

  ServiceDetailTypeToken(ChatHistoryActivity activity) {
    this.activity = activity;
  }
}
