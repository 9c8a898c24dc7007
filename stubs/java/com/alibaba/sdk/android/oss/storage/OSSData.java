// Stand-in for Ali OSS v1's OSSData: one object of the store. The store is the local server, at ConfigApp's
// URL_OSS setting.
package com.alibaba.sdk.android.oss.storage;

import android.net.Uri;

import com.norrivia.app.ConfigApp;

public class OSSData {

    private final String key;

    public OSSData(OSSBucket bucket, String key) {
        this.key = key;
    }

    /** The object's address on the local server; no signature is needed there. */
    public String getResourceURL(String accessKey, int availablePeriodInSeconds) {
        return ConfigApp.getInstance().getUrl_oss() + Uri.encode(key, "/");
    }
}
