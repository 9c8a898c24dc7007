/*
 * Holds one url string exposed only through a getter.
 */
package com.peldenia.chcmu.entities;

public class IntroduceEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
