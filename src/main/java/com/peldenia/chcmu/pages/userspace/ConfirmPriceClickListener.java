/*
 * Dialog button that dismisses its dialog and reopens the price setting on
 * PhoneServiceSettingActivity, seeded with serviceItem's price.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmPriceClickListener implements DialogInterface.OnClickListener {
    private final PhoneServiceSettingActivity activity;

    ConfirmPriceClickListener(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        // The price is read from serviceItem at click time, so any earlier change to it is what
        // gets shown.
        activity.openPriceSetting(activity.serviceItem.getPrice());
    }
}
