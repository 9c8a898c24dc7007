/*
 * Click handler that opens the message list screen for the second category, passing a title and
 * the host activity's doctorRemindSort value under the key sqlStr.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SecondMessageListClickListener implements View.OnClickListener {
    final HomeMyMessageActivity activity;

    SecondMessageListClickListener(HomeMyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent item = new Intent(activity, MyMessageListActivity.class);
        item.putExtra("sqlStr", activity.doctorRemindSort);
        item.putExtra("titleName", "医生提醒");
        // Request code 9002 separates this list's result from the 9001 used by the first list.
        activity.startActivityForResult(item, 9002);
    }
}
