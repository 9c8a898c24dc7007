/*
 * Holds a single discription string, readable through its getter only.
 */
package com.peldenia.chcmu.entities.home;

public class GuidanceListEntity {
    private String discription;

    public String getDiscription() {
        return discription;
    }
}
