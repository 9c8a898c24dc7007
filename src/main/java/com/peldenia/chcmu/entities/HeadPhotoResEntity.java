/*
 * Holds one headphoto string; getHeadPhoto and setHeadPhoto read and write that lowercase field.
 */
package com.peldenia.chcmu.entities;

/**
 *  更换头像返回的值
 */
public class HeadPhotoResEntity {
    private String headphoto;

    public String getHeadPhoto() {
        return headphoto;
    }

    public void setHeadPhoto(String headphoto) {
        this.headphoto = headphoto;
    }
}
