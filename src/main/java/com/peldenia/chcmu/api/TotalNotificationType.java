/*
 * Gson TypeToken giving the TotalNotificationEntity wrapper type that queryNotifications parses.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.child.TotalNotificationEntity;

final class TotalNotificationType extends TypeToken<TotalNotificationEntity> {
}
