/*
 * Extends ShareInfoEntity with two more read-only strings, briefinfo and symptom, on top of the
 * inherited title, content, url and photo.
 */
package com.peldenia.chcmu.entities;

public class ShareEntity extends ShareInfoEntity {
    private String briefinfo;
    private String symptom;

    public String getBriefinfo() {
        return briefinfo;
    }

    public String getSymptom() {
        return symptom;
    }
}
