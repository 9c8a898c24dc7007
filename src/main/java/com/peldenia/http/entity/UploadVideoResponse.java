/*
 * Upload reply carrying one vname, which CallBackVideoListener forwards on success.
 */
package com.peldenia.http.entity;

public class UploadVideoResponse {
    private String vname;

    public String getVname() {
        return vname;
    }
}
