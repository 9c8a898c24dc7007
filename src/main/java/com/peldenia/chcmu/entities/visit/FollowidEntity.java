/*
 * Holds a follow-up id and a URL; only followid has a setter in this class.
 */
package com.peldenia.chcmu.entities.visit;

public class FollowidEntity {
    private String followid;
    private String url;

    public String getFollowid() {
        return followid;
    }

    public void setFollowid(String followid) {
        this.followid = followid;
    }

    public String getUrl() {
        return url;
    }
}
