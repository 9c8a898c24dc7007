/*
 * Click handler that opens ProvinceActivity for a result, handing it the selection activity's
 * cities list under the "province" extra.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

class OpenProvinceClickListener implements android.view.View.OnClickListener {
    private final HospitalSelectActivity hospitalSelectActivity;

    OpenProvinceClickListener(HospitalSelectActivity hospitalSelectActivity) {
        this.hospitalSelectActivity = hospitalSelectActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(view.getContext(), ProvinceActivity.class);
        // The cast compiles for any List, but it throws ClassCastException at runtime unless the
        // actual list implementation is Serializable, as ArrayList is.
        intent.putExtra("province",(Serializable)hospitalSelectActivity.cities);
        hospitalSelectActivity.startActivityForResult(intent,1);
    }
}
