package com.peldenia.chcmu.entities.team;

/**
 * Stores one issmsnotice string with a matching getter and setter.
 */
public class NoticeState {
    private String issmsnotice;

    public String getIssmsnotice() {
        return issmsnotice;
    }

    public void setIssmsnotice(String issmsnotice) {
        this.issmsnotice = issmsnotice;
    }
}
