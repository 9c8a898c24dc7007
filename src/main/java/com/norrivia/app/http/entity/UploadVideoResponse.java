/*
 * Carries one value, vname, exposed only by its getter.
 */
package com.norrivia.app.http.entity;

public class UploadVideoResponse {
    private String vname;

    public String getVname() {
        return vname;
    }
}
