/*
 * Handles the back button on the search screen by calling SearchMemberActivity.back, which hides
 * the soft keyboard and closes the screen without a transition animation.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchBackClickListener implements View.OnClickListener {
    final SearchMemberActivity activity;

    SearchBackClickListener(SearchMemberActivity searchMemberActivity) {
        this.activity = searchMemberActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.back();
    }
}
