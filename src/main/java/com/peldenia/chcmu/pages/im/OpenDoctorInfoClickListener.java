/*
 * Opens the doctor info screen for a message's sender when the view is clicked. It passes the
 * sender's id and name along with the fixed flags isStrangs true and isAsk 1.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

class OpenDoctorInfoClickListener implements View.OnClickListener {
    final MessageAdapter2 holder;
    final MessageEntity message;

    OpenDoctorInfoClickListener(MessageAdapter2 holder, MessageEntity message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 点击自己的头像不跳转
        if(!UserManager.getInstance().getUserId().equals(message.getFromId())){
            // The screen is started with startActivity on the adapter's context, so no result
            // comes back.
            Intent intent = new Intent(holder.getContext(),DoctorInfoActivity_.class);
            intent.putExtra("doctorUserId",  message.getFromId());
            intent.putExtra("name", message.getFromName());
            intent.putExtra("isStrangs", true);
            intent.putExtra("isAsk",1);
            holder.getContext().startActivity(intent);
        }
    }
}
