package com.peldenia.chcmu.entities.team;

/**
 * Holds a minimum and a maximum price as strings, readable through getters only.
 */
public class PriceRangeEntitiy {
    private String minprice;
    private String maxprice;

    public String getMinprice() {
        return minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }
}
