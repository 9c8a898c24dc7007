/*
 * Holds two strings, AndroidAddress and AndroidPackage, behind plain accessors; each setter takes
 * a lowercase parameter and assigns the capitalized field.
 */
package com.peldenia.chcmu.entities;

/**
 *
 * 打开其他app实体类
 */
public class GotoOtherAppEntity {
    private String AndroidAddress;
    private String AndroidPackage;

    public void setAndroidAddress(String androidAddress) {
        AndroidAddress = androidAddress;
    }

    public String getAndroidAddress() {
        return AndroidAddress;
    }

    public void setAndroidPackage(String androidPackage) {
        AndroidPackage = androidPackage;
    }

    public String getAndroidPackage() {
        return AndroidPackage;
    }
}
