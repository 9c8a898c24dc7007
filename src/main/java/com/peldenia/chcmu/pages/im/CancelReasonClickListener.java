/*
 * Click handler that opens CancelReasonActivity for the current order. It passes ChatActivity's
 * orderId through CancelReasonActivity.buildArgs and starts the screen for a result under request
 * code 52.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 取消订单
 */
class CancelReasonClickListener implements View.OnClickListener {
    final ChatActivity activity;

    CancelReasonClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent first.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, CancelReasonActivity.class);
        intent.putExtras(CancelReasonActivity.buildArgs(activity.orderId));
        activity.startActivityForResult(intent, 52);
    }
}
