/*
 * Holds a ranking entry's id, name and month as read-only strings.
 */
package com.peldenia.chcmu.entities;

public class LastRankListEntity {
    private String rid;
    private String name;
    private String month;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getMonth() {
        return month;
    }
}
