/*
 * Holds read-only contact fields as strings, including sex, age and an attention flag kept as
 * text. Only getters exist, so nothing in the class assigns the fields, and they stay null unless
 * set by reflection.
 */
package com.peldenia.chcmu.entities;

public class ContactResEntity {
    private String uid;
    private String name;
    private String headname;
    private String sex;
    private String age;
    private String isattention;
    private String usertype;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadname() {
        return headname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIsattention() {
        return isattention;
    }

    public String getUsertype() {
        return usertype;
    }
}
