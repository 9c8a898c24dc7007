/*
 * Closes the add-bank-card success screen when its finish button is clicked. It hands the click to
 * VdsAgent first, then calls finish on the activity given to the constructor.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 添加银行卡成功页面点击完成按钮的事件监听器.
 *
 */
class AddBankCardSuccessFinishListener implements View.OnClickListener {

    final AddBankCardSuccessActivity activity;

    AddBankCardSuccessFinishListener(AddBankCardSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }

}
