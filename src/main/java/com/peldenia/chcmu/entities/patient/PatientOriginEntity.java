/*
 * Pairs an int type with a String num; both are read-only through getters.
 */
package com.peldenia.chcmu.entities.patient;

public class PatientOriginEntity {
    private int type;
    private String num;

    public int getType() {
        return type;
    }

    public String getNum() {
        return num;
    }
}
