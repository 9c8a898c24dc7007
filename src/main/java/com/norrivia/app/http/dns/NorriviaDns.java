/*
 * Supplies OkHttp with host resolution through the Alibaba HTTPDNS service, falling back to the
 * system resolver. The lazily created instance holds the HttpDnsService obtained from the first
 * Context passed to getInstance; later Context arguments are ignored.
 */
package com.norrivia.app.http.dns;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class NorriviaDns implements Dns {

    private static NorriviaDns instance = null;

    HttpDnsService httpdns;

    public static NorriviaDns getInstance(Context context) {
        if (instance == null) {
            instance = new NorriviaDns(context);
        }

        return instance;
    }

    private NorriviaDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The asynchronous call returns at once; an empty or null result sends the lookup to
        // Dns.SYSTEM.
        String ip = httpdns.getIpByHostAsync(hostname);
        if (!TextUtils.isEmpty(ip)) {
            // getAllByName on an IP literal only parses it, so no second DNS query is made.
            return Arrays.asList(InetAddress.getAllByName(ip));
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
