// Stand-in for Xiaomi push's PushMessageReceiver (callbacks under their obfuscated names a/b/c/d): no push
// service sends it anything.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** onCommandResult */
    public void a(Context context, MiPushCommandMessage message) {
    }

    /** onReceivePassThroughMessage */
    public void b(Context context, MiPushMessage message) {
    }

    /** onReceiveRegisterResult */
    public void b(Context context, MiPushCommandMessage message) {
    }

    /** onNotificationMessageClicked */
    public void c(Context context, MiPushMessage message) {
    }

    /** onNotificationMessageArrived */
    public void d(Context context, MiPushMessage message) {
    }
}
