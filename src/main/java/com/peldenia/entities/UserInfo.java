/*
 * Holds a user's head photo value behind a plain getter and setter.
 */
package com.peldenia.entities;

public class UserInfo {

    private String headphoto;

    public String getHeadPhoto() {
        return headphoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headphoto = headPhoto;
    }
}
