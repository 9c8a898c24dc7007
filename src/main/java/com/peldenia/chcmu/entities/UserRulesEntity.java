/*
 * Holds one content string, exposed through a getter only.
 */
package com.peldenia.chcmu.entities;

public class UserRulesEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
