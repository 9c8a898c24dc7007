package com.peldenia.chcmu.entities.rigister;

/**
 * Holds one public int, validateresult, which is 0 until assigned.
 */
public class PhoneCodeHaveRegister {
    public int validateresult;
}
