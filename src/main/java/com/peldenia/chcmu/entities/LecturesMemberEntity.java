/*
 * Pairs a type string with a typename string, both read-only.
 */
package com.peldenia.chcmu.entities;

public class LecturesMemberEntity {
    private String type;
    private String typename;

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }
}
