/*
 * Classifies a host string using a regular expression and a colon test.
 */
package com.norrivia.app.utils;

import java.util.regex.Pattern;

/**
 * Tells an IP literal from a host name.
 */
public class IpUtilities {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isIpAddress(String host) {
        // Any colon counts as an IPv6 literal, and null is never an address.
        return host != null && (IPV4.matcher(host).matches() || host.contains(":"));
    }
}
