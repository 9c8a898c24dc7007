/*
 * Opens FollowUpTagActivity to edit the advice text, pre-filled with tagView's current text.
 * Request code 1024 marks its RESULT_OK reply, which carries the new text under ARG_TAG.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagClickListener implements View.OnClickListener {
    final FollowUpSettingActivity activity;

    TagClickListener(FollowUpSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, FollowUpTagActivity.class);
        intent.putExtra(FollowUpTagActivity.ARG_TAG, activity.tagView.getText().toString());
        activity.startActivityForResult(intent, 1024);
    }
}
