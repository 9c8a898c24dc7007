package com.peldenia.chcmu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "<package>.killoff" local broadcast that ResonseObserver sends for an expired token.
 */
class KillOffReceiver extends BroadcastReceiver {

    final DTApplication application;

    KillOffReceiver(DTApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        application.onTokenExpired(intent.getStringExtra("msg"));
    }
}
