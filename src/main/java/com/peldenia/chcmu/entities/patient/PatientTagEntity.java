package com.peldenia.chcmu.entities.patient;

/**
 * usednum and isChosen are held as strings, and nothing here parses or range-checks them.
 */
public class PatientTagEntity {
    private String tag;
    private String usednum;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUsednum() {
        return usednum;
    }

    public void setUsednum(String usednum) {
        this.usednum = usednum;
    }

    public String getIsChosen() {
        return isChosen;
    }

    public void setIsChosen(String isChosen) {
        this.isChosen = isChosen;
    }

    private String isChosen;

}
