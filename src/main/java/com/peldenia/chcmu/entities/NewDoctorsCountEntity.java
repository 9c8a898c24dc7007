/*
 * Holds a count as a read-only string, not a number.
 */
package com.peldenia.chcmu.entities;

public class NewDoctorsCountEntity {
    private String count;

    public String getCount() {
        return count;
    }
}
