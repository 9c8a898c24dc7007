package com.peldenia.chcmu.testing;

import java.io.IOException;

import localserver.LocalServers;

/**
 * The local servers, started once on free 127.0.0.1 ports before the app first reads its settings.
 */
public final class TestServers {

    private static LocalServers servers;
    private static int phones;

    private TestServers() {
    }

    /** A phone number that no other account of this run has (the server is shared by all tests). */
    public static synchronized String newPhone() {
        return String.format("139%08d", ++phones);
    }

    public static synchronized LocalServers get() {
        if (servers == null) {
            try {
                servers = LocalServers.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            servers.applyToSystemProperties();
        }
        return servers;
    }
}
