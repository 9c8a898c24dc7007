package com.peldenia.chcmu.entities.team;

import java.util.List;

/**
 * Pairs a team id with a list of relaids, both filled through setters.
 */
public class TeamInviteMember {
    private String teamid;
    private List<String> relaids;

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public void setRelaids(List<String> relaids) {
        this.relaids = relaids;
    }
}
