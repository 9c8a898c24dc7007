/*
 * Opens the follow-up help screen. After passing the click to VdsAgent, it starts
 * FollowupHelpAcitivy from the fragment, with the fragment's host activity as the intent's
 * context.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 帮助查看 按钮监听
 */
class FollowUpHelpClickListener implements View.OnClickListener {

    final FollowUpListFragment fragment;

    FollowUpHelpClickListener(FollowUpListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.startActivity(new Intent(fragment.getActivity(), FollowupHelpAcitivy.class));
    }
}
