// Stand-in for Ali OSS v1's AuthenticationType.
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK
}
