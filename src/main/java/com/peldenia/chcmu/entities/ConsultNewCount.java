package com.peldenia.chcmu.entities;

public class ConsultNewCount {
    public int count;
}
