/*
 * Menu click that dismisses the menu and asks for confirmation before ending a consultation; the
 * confirm and cancel listeners reach the chat activity through this object's activity field.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;

class EndConsultClickListener implements View.OnClickListener {
    final ChatActivity activity;

    EndConsultClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.dismissMenu();
        DialogUtils.showPromptDialog(activity, "提示", "是否结束此次咨询？", "结束", "取消", new EndConsultConfirmListener(this), new EndConsultCancelListener(this), true);
    }
}
