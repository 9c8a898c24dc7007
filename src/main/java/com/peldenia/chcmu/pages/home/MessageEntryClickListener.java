/*
 * Click handler for the message entry on the workbench fragment. It opens HomeMyMessageActivity
 * with a plain startActivity, so no result comes back to the fragment.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MessageEntryClickListener implements View.OnClickListener {
    final DTWorkbenchFragment fragment;

    MessageEntryClickListener(DTWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.startActivity(new Intent(fragment.getActivity(), HomeMyMessageActivity.class));// 消息
    }
}
