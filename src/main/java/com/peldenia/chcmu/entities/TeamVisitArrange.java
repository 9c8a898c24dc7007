/*
 * Mixes four public fields, read and written directly with no accessors, and three private
 * read-only strings (url, flowupid, hasservice). tags stays null until some code assigns it.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class TeamVisitArrange {
    public String isarrange;
    public String followupname;
    public String currentstep;
    public List<String> tags;
    private String url;
    private String flowupid;
    private String hasservice;

    public String getUrl() {
        return url;
    }

    public String getFlowupid() {
        return flowupid;
    }

    public String getHasservice() {
        return hasservice;
    }
}
