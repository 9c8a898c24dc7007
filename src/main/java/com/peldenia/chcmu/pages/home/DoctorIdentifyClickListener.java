/*
 * Click listener that opens the doctor verification screen with a custom-scheme ACTION_VIEW intent
 * rather than an explicit activity class.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorIdentifyClickListener implements View.OnClickListener {
    final DTMineFragment fragment;

    DoctorIdentifyClickListener(DTMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 跳转到医生认证页面
        try {
            Uri uri = Uri.parse("norrivia://doctorIdentify");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage keeps resolution inside this app, so only an activity of this package
            // that declares the scheme can answer; any exception from here on is only printed.
            intent.setPackage(fragment.getActivity().getPackageName());
            fragment.startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
