/*
 * Map step for the notification request: saves each fresh list under the notification cache key,
 * then returns it untouched for the observer.
 */
package com.peldenia.chcmu.homecache;

import android.content.Context;

import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

import rx.functions.Func1;

final class SaveNotificationsFunc implements Func1<List<NotificationEntity>, List<NotificationEntity>> {
    final Context context;

    SaveNotificationsFunc(Context context) {
        this.context = context;
    }

    @Override
    public List<NotificationEntity> call(List<NotificationEntity> entities) {
        HomeCache.saveNotifications(context, entities);
        return entities;
    }
}
