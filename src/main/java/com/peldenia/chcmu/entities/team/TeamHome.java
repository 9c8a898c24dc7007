package com.peldenia.chcmu.entities.team;

import java.util.List;

/**
 * Holds a team's name, description, doctor count, service count and background as public strings,
 * plus its member list, which is readable only through a getter.
 */
public class TeamHome {
    public String name;
    public String desc;
    public String doctornum;
    public String servicecount;
    public String background;
    private List<TeamMember> members;

    public List<TeamMember> getMembers() {
        return members;
    }
}
