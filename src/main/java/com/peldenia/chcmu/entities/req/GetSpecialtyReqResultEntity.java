package com.peldenia.chcmu.entities.req;

/**
 * Wraps one result string, which can be read but never set here.
 */
public class GetSpecialtyReqResultEntity {
    private String result;

    public String getResult() {
        return result;
    }
}
