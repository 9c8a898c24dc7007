/*
 * Pairs a team id with its display name through plain getters and setters; both are strings and
 * null until set.
 */
package com.peldenia.chcmu.entities.intro;

public class Teams {
    private String rid;
    private String teamname;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }
}
