// Stand-in for Ali HttpDNS's HttpDnsService: answers nothing, so callers use the system resolver.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {

    public String getIpByHostAsync(String host) {
        return null;
    }
}
