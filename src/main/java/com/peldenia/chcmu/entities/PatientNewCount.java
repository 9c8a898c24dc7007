/*
 * Holds a read-only integer count and a name. The count defaults to 0.
 */
package com.peldenia.chcmu.entities;

public class PatientNewCount {
    private int count;
    private String name;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
