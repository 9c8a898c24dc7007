/*
 * Wraps one list of NotificationEntity items, exposed through a getter only.
 */
package com.peldenia.chcmu.entities.child;

import java.util.List;

public class TotalNotificationEntity {
    private List<NotificationEntity> list;

    public List<NotificationEntity> getList() {
        return list;
    }
}
