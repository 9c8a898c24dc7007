/*
 * Click handler that opens the hospital search screen and passes the selection activity's current
 * cityName under "CITY_NAME".
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenHospitalSearchClickListener implements android.view.View.OnClickListener {
    private final HospitalSelectActivity hospitalSelectActivity;

    OpenHospitalSearchClickListener(HospitalSelectActivity hospitalSelectActivity) {
        this.hospitalSelectActivity = hospitalSelectActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(view.getContext(), HospitalSearchActivity.class);
        intent.putExtra("CITY_NAME",hospitalSelectActivity.cityName);
        // Request code 2 differs from the 1 used when ProvinceActivity is opened, so the two
        // returned results can be told apart by code.
        hospitalSelectActivity.startActivityForResult(intent,2);
    }
}
