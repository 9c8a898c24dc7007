/*
 * Plain holder for one team member's fields, all public strings with no accessors.
 */
package com.peldenia.chcmu.entities.team;

public class TeamMember {
    public String name;
    public String deptname;
    public String title;
    public String hospname;
    public String pname;
    public String ismanager;
}
