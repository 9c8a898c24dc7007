/*
 * Read-only department type row with an id, a name and a count kept as a string.
 */
package com.peldenia.chcmu.entities.visit;

public class DeptTypeItemEntity {
    private String rid;
    private String name;
    private String num;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
