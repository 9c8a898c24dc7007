/*
 * Click handler that opens the phone dialer prefilled with a fixed service number, and logs an
 * error instead when no installed app can handle a dial intent.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;
import android.net.Uri;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dt.peldenia.com.basemodule.util.LogDebug;

class CallServiceClickListener implements android.view.View.OnClickListener {
    private final NewRegisterActivity newRegisterActivity;

    CallServiceClickListener(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // confirms the call.
        Uri uri = Uri.parse("tel:" + "4000000000");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // resolveActivity returns null when no app handles the intent, for example on a device
        // without telephony; startActivity would then throw ActivityNotFoundException.
        if (intent.resolveActivity(newRegisterActivity.getPackageManager()) != null) {
            newRegisterActivity.startActivity(intent);
        } else {
            LogDebug.e("拨打电话的Activity不存在");
        }
    }

}
