package com.peldenia.chcmu.entities;

public class CityItemEntity {
    private String rid;
    private String name;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }
}
