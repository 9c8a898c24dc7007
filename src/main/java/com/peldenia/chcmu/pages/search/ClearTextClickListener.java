/*
 * Empties the search box when the clear icon is tapped.
 */
package com.peldenia.chcmu.pages.search;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 清除当前输入框内容
 */
class ClearTextClickListener implements View.OnClickListener {
    final SearchDoctorActivity activity;

    ClearTextClickListener(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // setText fires the TextWatcher registered in initView, so clearing is handled like any
        // other edit.
        activity.searchEditText.setText("");
    }
}
