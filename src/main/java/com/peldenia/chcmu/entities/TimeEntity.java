/*
 * Holds a single time string that can be set but never read back through this class.
 */
package com.peldenia.chcmu.entities;

public class TimeEntity {
    private String time;

    public void setTime(String time) {
        this.time = time;
    }
}
