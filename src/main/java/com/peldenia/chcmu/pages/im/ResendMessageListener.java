/*
 * Resends a chat message when its prompt button is clicked. The send status is reset and the
 * message moves to the end of the adapter's list. The list is then refreshed, the IM manager
 * resends the message and the prompt dialog closes.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.base.TitleBarActivity;

class ResendMessageListener implements View.OnClickListener {

    final ResendClickListener owner;

    ResendMessageListener(ResendClickListener listener) {
        owner = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.message.setMsgSendStatus(17);//重置消息发送状态
        // Removing and then re-adding moves the message to the last position, so the resent
        // message shows as the newest one.
        owner.holder.getDataList().remove(owner.message);
        owner.holder.getDataList().add(owner.message);
        //消息列表界面刷新
        owner.holder.notifyDataSetChanged();

        //重发消息
        IMMessageManager.getInstance().reSendMessage(owner.message);
        ((TitleBarActivity) owner.holder.getContext()).hidePromptDialog();
    }
}
