// Stand-in for Ali OSS v1's AccessControlList.
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PRIVATE
}
