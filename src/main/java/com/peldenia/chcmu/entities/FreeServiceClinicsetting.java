/*
 * Collects settings for a free clinic service as strings: an id, an open flag, a date range and a
 * limit. Only isopen has a getter. The other fields can be set by callers but not read back
 * through this class.
 */
package com.peldenia.chcmu.entities;

public class FreeServiceClinicsetting {
    private String sid;
    private String isopen;
    private String startdate;
    private String enddate;
    private String limitnum;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }
}
