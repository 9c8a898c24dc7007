/*
 * Confirms the chosen phone consultation price. It returns the price as the
 * "arg_phone_advisory_price" int extra with RESULT_OK and closes the activity.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhoneServiceConfirmListener implements View.OnClickListener {
    final DocPhoneServiceSettingActivity activity;

    PhoneServiceConfirmListener(DocPhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Uses the same step multiplication as PhonePriceConverter; for example, progress 4 with
        // step 10 returns 40.
        int price = activity.priceHintBar.getDisplayProgress() * activity.step;
        Intent data = new Intent();
        data.putExtra("arg_phone_advisory_price", price);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
