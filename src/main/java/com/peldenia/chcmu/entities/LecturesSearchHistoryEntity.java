/*
 * Holds one mutable search history string with a getter and a setter.
 */
package com.peldenia.chcmu.entities;

public class LecturesSearchHistoryEntity {
    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
