/*
 * Carries one value, privateBucketName, readable only through its getter.
 */
package com.norrivia.app.http.entity;

public class BucketResponse {
    private String privateBucketName;

    public String getPrivateBucketName() {
        return privateBucketName;
    }
}
