package com.peldenia.chcmu.entities;

public class ConsultResultEntity {
    private String price;

    public String getPrice() {
        return price;
    }
}
