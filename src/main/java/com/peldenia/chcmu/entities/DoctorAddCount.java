/*
 * Wraps one public, mutable integer count set at construction.
 */
package com.peldenia.chcmu.entities;

public class DoctorAddCount {
    public int count;

    public DoctorAddCount(int count) {
        this.count = count;
    }
}
