/*
 * Holds a disease id, a name and a follow-up flag kept as a string, all read-only.
 */
package com.peldenia.chcmu.entities;

public class FollowupDiseaseEntity {
    private String tid;
    private String name;
    private String hasfollowup;

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getHasfollowup() {
        return hasfollowup;
    }
}
