// Stand-in for Ali HttpDNS's HttpDns.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {

    private static final HttpDnsService SERVICE = new HttpDnsService();

    /**
     * Context and account are ignored, unlike the library, which sets its service up for the
     * account.
     */
    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICE;
    }
}
