/*
 * Unwraps a parsed TotalNotificationEntity to its notice list, as the second map step in
 * ChildNotificationApi.queryNotifications; a null entity throws NullPointerException.
 */
package com.peldenia.chcmu.api;

import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.TotalNotificationEntity;

import java.util.List;

import rx.functions.Func1;

final class NotificationExtractor implements Func1<TotalNotificationEntity,List<NotificationEntity>> {
    @Override
    public List<NotificationEntity> call(TotalNotificationEntity entity) {
        return entity.getList();
    }
}
