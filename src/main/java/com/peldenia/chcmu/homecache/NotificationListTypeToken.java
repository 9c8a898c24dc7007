/*
 * Captures List<NotificationEntity> so Gson can rebuild the cached notification list.
 */
package com.peldenia.chcmu.homecache;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

final class NotificationListTypeToken extends TypeToken<List<NotificationEntity>> {
}
