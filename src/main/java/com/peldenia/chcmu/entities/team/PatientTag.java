package com.peldenia.chcmu.entities.team;

/**
 * Pairs a public tag string with a public isused string.
 */
public class PatientTag {
    public String tag;
    public String isused;
}
