/*
 * Pairs a time string with a boolean status flag, which is false until setStatus is called.
 */
package com.peldenia.chcmu.entities;

public class ProductTimePlan {
    private String time;
    private boolean status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
