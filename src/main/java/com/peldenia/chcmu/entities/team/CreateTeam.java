package com.peldenia.chcmu.entities.team;

/**
 * Holds a rid, a price, and a minimum and maximum price, all strings; only price can be changed,
 * and the other three are read-only here.
 */
public class CreateTeam {
    private String rid;
    private String price;
    private String minprice;
    private String maxprice;

    public String getRid() {
        return rid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinprice() {
        return minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }
}
