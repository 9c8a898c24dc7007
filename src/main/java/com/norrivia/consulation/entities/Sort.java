/*
 * Holds one doctor-list sort option as a numeric id and a display name.
 */
package com.norrivia.consulation.entities;

/**
 * 医生列表排序方式
 */
public class Sort {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
