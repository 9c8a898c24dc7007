/*
 * One symptom with an id, a name and a usage count as text. Only the choose flag, also a string,
 * can be changed.
 */
package com.peldenia.chcmu.entities.visit;

public class TeamSymptomusage {
    private String rid;
    private String name;
    private String count;
    private String isChoose;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }
}
