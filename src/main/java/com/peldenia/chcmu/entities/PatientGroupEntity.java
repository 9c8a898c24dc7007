/*
 * Holds a relaid and a remark with a list of group memberships, each given by an id and a name in
 * the nested Group class.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class PatientGroupEntity {
    private String relaid;
    private String remark;
    private List<Group> groups;

    public String getRelaid() {
        return relaid;
    }

    public String getRemark() {
        return remark;
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Group is static, so it can be created without an outer instance.
     */
    public static class Group {
        private String groupid;
        private String groupname;

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }
    }
}
