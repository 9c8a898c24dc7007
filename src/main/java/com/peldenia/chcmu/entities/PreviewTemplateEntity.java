/*
 * Holds a name and a desc string, readable through getters only, with no way to set them here.
 */
package com.peldenia.chcmu.entities;

public class PreviewTemplateEntity {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
