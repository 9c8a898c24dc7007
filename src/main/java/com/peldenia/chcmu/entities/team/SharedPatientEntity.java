package com.peldenia.chcmu.entities.team;

import java.util.List;

/**
 * Groups a type, a team id and a list of relaids; all three are write-only through setters.
 */
public class SharedPatientEntity {
    private String type;
    private String teamid;
    private List<String> relaids;

    public void setType(String type) {
        this.type = type;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public void setRelaids(List<String> relaids) {
        this.relaids = relaids;
    }
}
