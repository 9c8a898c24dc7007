/*
 * Handles a click on ChatActivity's call control. When no call countdown timer is running, it
 * hides the keyboard and asks the user to confirm the call in a prompt dialog.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class CallPhoneClickListener implements View.OnClickListener {
    final ChatActivity activity;

    CallPhoneClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 联系患者
        // 电话通道关闭后,方可再次请求电话
        if (activity.callCountDownTimer == null) {
            // 发起电话前先隐藏键盘
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
            // The confirm and dismiss listeners are given this listener, so they can reach the
            // same ChatActivity through its activity field.
            activity.showPromptDialog("提示", activity.getResources().getString(R.string.call_phone_success_msg), "我要拨打", "点错了", new ChatStatusConfirmListener(this),
                    new ChatPromptDismissListener(this), false);
        }
    }
}
