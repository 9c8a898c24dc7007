/*
 * Click handler that asks the user to confirm ending the consultation. It closes ChatActivity's
 * menu, then shows a prompt whose confirm button goes to EndConsultConfirmListener2 and whose
 * cancel button goes to EndConsultCancelListener2; both reach the activity through this listener's
 * field.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;

/**
 * 结束本次问诊
 */
 class EndConsultClickListener2 implements View.OnClickListener {

    final ChatActivity activity;

    EndConsultClickListener2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The menu is closed before the confirmation is shown.
        activity.dismissMenu();
        DialogUtils.showPromptDialog(activity, "提示", "是否结束此次咨询？", "结束", "取消",
                new EndConsultConfirmListener2(this), new EndConsultCancelListener2(this), true);

    }
}
