/*
 * Click handler that reports the click to VdsAgent and then shows the photo menu, passing the
 * clicked view to showPhotoMenu.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 显示menu的点击事件
 */
class MenuShowClickListener implements View.OnClickListener {
    final NewRegisterSuccessActivity activity;

    MenuShowClickListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showPhotoMenu(v);
    }
}
