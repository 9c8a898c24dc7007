/*
 * Holds two public mutable fields, an int iswillcall and a message string, with no behaviour.
 */
package com.peldenia.chcmu.entities.chat;

public class BackCallPatient {

    public int iswillcall;
    public String message;
}
