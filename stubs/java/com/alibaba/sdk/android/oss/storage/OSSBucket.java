// Stand-in for Ali OSS v1's OSSBucket: a bucket of the store (the local server keeps one store).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AccessControlList;

public class OSSBucket {

    public OSSBucket(String name) {
    }

    public void setBucketACL(AccessControlList acl) {
    }

    public void setBucketHostId(String hostId) {
    }
}
