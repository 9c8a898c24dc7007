package com.peldenia.chcmu.entities;

public class ChooseableLecturesEntity {
    private String labelid;
    private String labelname;
    private String issubscribe;
    private boolean delete;

    public String getLabelid() {
        return labelid;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getIssubscribe() {
        return issubscribe;
    }

    public boolean isDelete() {
        return delete;
    }
}
