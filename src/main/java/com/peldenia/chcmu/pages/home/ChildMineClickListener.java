/*
 * Click listener that starts MineActivity through the owning DTMineFragment, so the new page opens
 * on top of the fragment's host activity.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.child.home.MineActivity;

/**
 * Opens MineActivity with no extras. VdsAgent.onClick reports the click to GrowingIO first.
 */
class ChildMineClickListener implements View.OnClickListener {
    final DTMineFragment fragment;

    ChildMineClickListener(DTMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The intent is built from the fragment's context, so the fragment has to be attached when
        // the click arrives.
        Intent intent = new Intent(fragment.getContext(), MineActivity.class);
        fragment.startActivity(intent);
    }
}
