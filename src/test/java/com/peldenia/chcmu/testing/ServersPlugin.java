package com.peldenia.chcmu.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the local servers before Robolectric creates the first application, whichever test runs first: the app's
 * BuildConfig reads the server addresses once, when the first application starts.
 */
public class ServersPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestServers.get();
    }
}
