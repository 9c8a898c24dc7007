/*
 * Wraps a read-only list of title entries. The getter returns the stored list itself, not a copy.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class DoctorTitleListEntity {
    private List<DoctorTitleEntity> titlelist;

    public List<DoctorTitleEntity> getTitlelist() {
        return titlelist;
    }
}
