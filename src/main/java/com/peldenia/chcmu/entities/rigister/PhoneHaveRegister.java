package com.peldenia.chcmu.entities.rigister;

/**
 * Holds one public int, isavailable, which is 0 until assigned.
 */
public class PhoneHaveRegister {
    public int isavailable;
}
