/*
 * Returns the price picked on the price setting screen: a click reads the seek bar's displayed
 * value, hands it back to the caller as an activity result and closes the screen.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AdvisoryPriceConfirmListener implements View.OnClickListener {
    final OnlineClinicPriceSetting setting;

    AdvisoryPriceConfirmListener(OnlineClinicPriceSetting setting) {
        this.setting = setting;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before acting on it.
        VdsAgent.onClick(this, view);
        int money = setting.hintSeekBar.getDisplayProgress();
        Intent intent = new Intent();
        // The caller reads the price as an int from the "arg_advisory_price" extra.
        intent.putExtra("arg_advisory_price", money);
        setting.setResult(Activity.RESULT_OK, intent);
        setting.finish();
    }
}
