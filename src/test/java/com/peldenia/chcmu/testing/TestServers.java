package com.peldenia.chcmu.testing;

import java.io.IOException;

import localserver.LocalServers;

/**
 * The local servers, started once on free 127.0.0.1 ports before the app first reads its settings.
 */
public final class TestServers {

    private static LocalServers servers;

    private TestServers() {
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
