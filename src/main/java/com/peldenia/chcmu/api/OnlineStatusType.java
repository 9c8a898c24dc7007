/*
 * Gson TypeToken giving the OnlineStatusEntity type for getOnlineStatus's reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.home.OnlineStatusEntity;

final class OnlineStatusType extends TypeToken<OnlineStatusEntity> {
}
