/*
 * Resolves a host name to one IP address by querying an HTTP DNS endpoint under the configured API
 * URL, caching each non-empty answer in a static map used by the single instance. lookup checks
 * the map first and calls ip only on a miss. Because lookup is synchronized, the network request
 * runs while the instance lock is held, so concurrent lookups wait for it.
 */
package com.norrivia.app.http.dns;

import android.text.TextUtils;

import com.norrivia.app.ConfigApp;
import com.norrivia.app.utils.IpUtilities;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弃用，使用阿里巴巴HTTP DNS
 */
@Deprecated
public class DnsServer {

    private static DnsServer instance;
    private static final Map<String, String> map = new HashMap<>();

    public static synchronized DnsServer getInstance() {
        if (instance == null) {
            synchronized (DnsServer.class) {
                if (instance == null) {
                    instance = new DnsServer();
                }
            }
        }

        return instance;
    }
    
    private DnsServer() {}

    public synchronized String lookup(String inetHost) {
        String value = null;

        // A host that is already an IP address is not resolved, and lookup returns null for it.
        if (!hostnameIsIp(inetHost)) {
            value = map.get(inetHost);
            // Empty answers are never stored, so a failed resolution is retried on the next call.
            if (TextUtils.isEmpty(value)) {
                value = ip(inetHost);
                if (!TextUtils.isEmpty(value)) {
                    map.put(inetHost, value);
                }
            }
        }

        return value;
    }

    /**
     * 判断域名类型
     */
    private boolean hostnameIsIp(String inetHost) {
        return IpUtilities.isIpAddress(inetHost);
    }

    /**
     * get ip
     */
    private String ip(String inetHost) {

        String value = null;

        String api = ConfigApp.getInstance().getUrl_api() + "YOUR_HTTPDNS_ACCOUNT_ID/d?&host=" + inetHost;

        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Request request = new Request.Builder().url(api)
                .build();
        Response response = null;
        try {
            // execute() blocks; a network failure leaves response null and the method returns
            // null.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {
            String body = null;
            try {
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(body)) {
                // The first entry of the "ips" array is taken as the address
                try {
                    JSONObject ipsObject = new JSONObject(body);
                    JSONArray ipsArray = ipsObject.optJSONArray("ips");
                    if (ipsArray != null) {
                        // optString(0) gives an empty string when the array is empty, which lookup
                        // treats as a miss.
                        value = ipsArray.optString(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }
}
