// Stand-in for Ali OSS v1's TokenGenerator: signs a request (the local store needs no signature).
package com.alibaba.sdk.android.oss.model;

public interface TokenGenerator {

    String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
