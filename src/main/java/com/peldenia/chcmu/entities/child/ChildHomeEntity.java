/*
 * Bundles four values for one screen: two NotificationEntity lists, a title string and a
 * UnitEntity list, each with a plain getter and setter. Every field starts non-null, as an empty
 * list or an empty string. The setters store whatever they receive, so passing null makes the
 * matching getter return null.
 */
package com.peldenia.chcmu.entities.child;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 患儿版首页
 */

public class ChildHomeEntity {

    /**
     * The getters return these list instances themselves, so a caller that adds to a returned list
     * changes this object.
     */
    private List<NotificationEntity> newsListEntities = new ArrayList<>();

    private List<NotificationEntity> notificationEntities = new ArrayList<>();

    /**
     * The name is used as spelled in both the getter and the setter.
     */
    private String alliedUnitstTile = "";

    private List<UnitEntity> alliedUnitsEntities = new ArrayList<>();

    public List<NotificationEntity> getNewsListEntities() {
        return newsListEntities;
    }

    public void setNewsListEntities(List<NotificationEntity> newsListEntities) {
        this.newsListEntities = newsListEntities;
    }

    public List<NotificationEntity> getNotificationEntities() {
        return notificationEntities;
    }

    public void setNotificationEntities(List<NotificationEntity> notificationEntities) {
        this.notificationEntities = notificationEntities;
    }

    public String getAlliedUnitstTile() {
        return alliedUnitstTile;
    }

    public void setAlliedUnitstTile(String alliedUnitstTile) {
        this.alliedUnitstTile = alliedUnitstTile;
    }

    public List<UnitEntity> getAlliedUnitsEntities() {
        return alliedUnitsEntities;
    }

    public void setAlliedUnitsEntities(List<UnitEntity> alliedUnitsEntities) {
        this.alliedUnitsEntities = alliedUnitsEntities;
    }
}
