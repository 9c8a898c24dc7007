/*
 * Read-only name and value pair for one follow-up age bracket.
 */
package com.peldenia.chcmu.entities.visit;

public class FollowUpAgeBracket {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
