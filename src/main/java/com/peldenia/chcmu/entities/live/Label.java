/*
 * Pairs an int labelId, which is 0 when unset, with a labelName string; both are read-only.
 */
package com.peldenia.chcmu.entities.live;

public class Label {
    private int labelId;
    private String labelName;

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
