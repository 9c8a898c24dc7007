/*
 * Pairs a title string with a list of UnitEntity items, both read-only here.
 */
package com.peldenia.chcmu.entities.child;

import java.util.List;

public class UnitsEntity {
    private String title;
    private List<UnitEntity> unitList;

    public String getTitle() {
        return title;
    }

    public List<UnitEntity> getUnitList() {
        return unitList;
    }
}
