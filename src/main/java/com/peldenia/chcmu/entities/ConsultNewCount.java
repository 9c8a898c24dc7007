package com.peldenia.chcmu.entities;

public class ConsultNewCount {
    public int count;

    public ConsultNewCount(int count) {
        this.count = count;
    }
}
