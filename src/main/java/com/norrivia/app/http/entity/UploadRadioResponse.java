/*
 * Carries one value, rname, which only its getter exposes.
 */
package com.norrivia.app.http.entity;

public class UploadRadioResponse {
    private String rname;

    public String getRname() {
        return rname;
    }
}
