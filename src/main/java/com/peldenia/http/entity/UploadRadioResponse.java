/*
 * Upload reply carrying one rname string, read through getRname.
 */
package com.peldenia.http.entity;

public class UploadRadioResponse {
    private String rname;

    public String getRname() {
        return rname;
    }
}
