/*
 * One tag with its chosen flag, which is kept as a string. Only the flag can be changed.
 */
package com.peldenia.chcmu.entities.team;

public class TeamTagEntity {
    private String tag;
    private String isChosen;

    public String getTag() {
        return tag;
    }

    public String getIsChosen() {
        return isChosen;
    }

    public void setIsChosen(String isChosen) {
        this.isChosen = isChosen;
    }
}
