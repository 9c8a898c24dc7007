/*
 * Opens DoctorHomePageActivity for the doctor on a chat card. The card's id goes under the "ID"
 * extra, and the screen starts from the adapter's context.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.pages.userspace.DoctorHomePageActivity;

class OpenDoctorHomeClickListener implements View.OnClickListener {
    final MessageAdapter2 adapter;
    final IMCardEntity card;

    OpenDoctorHomeClickListener(MessageAdapter2 messageAdapter, IMCardEntity cardEntity) {
        adapter = messageAdapter;
        card = cardEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 跳转到医生主页
        Intent intent = new Intent(adapter.getContext(), DoctorHomePageActivity.class);
        // The key "ID" is case-sensitive and must match the key the receiving screen reads.
        intent.putExtra("ID", card.getId());
        adapter.getContext().startActivity(intent);
    }
}
