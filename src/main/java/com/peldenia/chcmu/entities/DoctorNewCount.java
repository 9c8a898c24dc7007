/*
 * Wraps one public, mutable integer count set at construction.
 */
package com.peldenia.chcmu.entities;

public class DoctorNewCount {
    public int count;

    public DoctorNewCount(int count) {
        this.count = count;
    }
}
