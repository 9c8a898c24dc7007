/*
 * Holds one uid string that can be set but not read through this class.
 */
package com.peldenia.chcmu.entities.intro;

public class UidEntity {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
