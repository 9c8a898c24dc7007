package com.peldenia.chcmu.entities.req;

/**
 * Carries a service id, a code and an isopen flag as strings, each filled through its own setter.
 */
public class UpdateServiceSwitchEntity {
    private String sid;
    private String code;
    private String isopen;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
}
