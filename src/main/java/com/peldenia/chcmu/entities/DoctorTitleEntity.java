/*
 * Holds a title option with id, name, position type and a selection flag that callers toggle
 * through its setter.
 */
package com.peldenia.chcmu.entities;

public class DoctorTitleEntity {
    /**
     * Two type codes, 0 and 1, with TYPE_SIZE holding their count of 2. Adding a code means
     * keeping that count in step.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_SIZE = 2;
    private String rid;
    private String name;
    private String positiontype;
    private boolean select;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositiontype() {
        return positiontype;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
