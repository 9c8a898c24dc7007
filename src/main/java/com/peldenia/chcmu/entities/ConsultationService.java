package com.peldenia.chcmu.entities;

import java.util.List;

public class ConsultationService {
    private String isopen;
    private String price;
    private String openentrust;
    private String entrustprice;
    private List<Disease> diseases;

    public String getIsopen() {
        return isopen;
    }

    public String getPrice() {
        return price;
    }

    public String getOpenentrust() {
        return openentrust;
    }

    public String getEntrustprice() {
        return entrustprice;
    }

    public List<Disease> getDiseases() {
        return diseases;
    }
}
