/*
 * Opens the department picker for the hospital currently chosen; a hospital must be picked first.
 */
package com.peldenia.chcmu.pages.register;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.activityresult.ActivityCompatStarter;

import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * 科室选择
 */
class DepartmentSelectClickListener implements View.OnClickListener {
    final NewRegisterSuccessActivity activity;

    DepartmentSelectClickListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An empty or null hospitalId shows a prompt toast instead, so DepartmentActivity never
        // starts without a hospital id.
        if (!TextUtils.isEmpty(activity.hospitalId)) {
            // Started for result under request code 3, with the hospital id passed through
            // DepartmentActivity's intent provider.
            ActivityCompatStarter.startActivityForResult2(activity,
                    DepartmentActivity.INTENT_PROVIDER.createIntent(v
                                    .getContext(), activity.hospitalId),
                    3);
        } else {
            ToastUtils.makeText(activity, "请先选择医院");
        }
    }
}
