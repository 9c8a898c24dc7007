package com.peldenia.chcmu.testing;

import com.norrivia.base.app.RxBus;
import com.torbevio.im.IMConnectManager;
import com.torbevio.im.IMNotificationManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the local servers before Robolectric creates the first application, whichever test runs first: the app's
 * BuildConfig reads the server addresses once, when the first application starts. Each test's app then starts as a
 * new process would: with a new process-wide event bus and notification manager, and without the IM connection of
 * the earlier test. The screens of earlier tests are never destroyed, and their bus subscriptions, whose main-thread
 * deliveries Robolectric drops between tests, would fill up and throw; notifications would go to an earlier test's
 * app, and messages to an earlier test's doctor would still arrive.
 */
public class ServersPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestServers.get();
        ReflectionHelpers.setStaticField(RxBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(IMNotificationManager.class, "instance", null);
        IMConnectManager.getInstance().disConnectMsgServer();
    }
}
