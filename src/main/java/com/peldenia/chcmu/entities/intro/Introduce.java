/*
 * Holds a list of Teams and a list of Groups, each read-only here and null until assigned.
 */
package com.peldenia.chcmu.entities.intro;

import java.util.List;

public class Introduce {
    private List<Teams> teams;
    private List<Groups> groups;

    public List<Teams> getTeams() {
        return teams;
    }

    public List<Groups> getGroups() {
        return groups;
    }
}
