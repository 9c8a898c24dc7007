/*
 * Holds a template's tid, name and desc as read-only strings; being Serializable, all three
 * serialize with it.
 */
package com.peldenia.chcmu.entities;

import java.io.Serializable;

public class TemplateListEntity implements Serializable {
    private String tid;
    private String name;
    private String desc;

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
