package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MyMessageClickListener implements View.OnClickListener {
    final HomeMyMessageActivity activity;

    MyMessageClickListener(HomeMyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, MyMessageListActivity.class);
        intent.putExtra("titleName", "结算消息");
        intent.putExtra("sqlStr", activity.otherSort);
        activity.startActivityForResult(intent, 9003);
    }
}
