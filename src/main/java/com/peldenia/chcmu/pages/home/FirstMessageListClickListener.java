/*
 * Click handler that opens the message list screen for the first category, passing a title and the
 * host activity's transactionSort value under the key sqlStr.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FirstMessageListClickListener implements View.OnClickListener {
    final HomeMyMessageActivity activity;

    FirstMessageListClickListener(HomeMyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent item = new Intent(activity, MyMessageListActivity.class);
        item.putExtra("titleName", "交易消息");
        item.putExtra("sqlStr", activity.transactionSort);
        // Request code 9001 differs from the 9002 used by the second list, so the two results can
        // be told apart.
        activity.startActivityForResult(item, 9001);
    }
}
