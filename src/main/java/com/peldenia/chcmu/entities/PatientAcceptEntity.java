/*
 * Carries one relaid string through a getter and setter; it starts null.
 */
package com.peldenia.chcmu.entities;

public class PatientAcceptEntity {
    private String relaid;

    public String getRelaid() {
        return relaid;
    }

    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }
}
