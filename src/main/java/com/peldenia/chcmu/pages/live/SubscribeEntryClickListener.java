/*
 * Opens the subscribe screen from the video tab fragment. Because it is started through the
 * fragment with REQUEST_CODE_ADD, the result, including the RESULT_OK set after a save, comes back
 * to the fragment's own result handling.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SubscribeEntryClickListener implements View.OnClickListener {
    final VideoTabFragment fragment;

    SubscribeEntryClickListener(VideoTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SubscribeLecturesActivity.class);
        fragment.startActivityForResult(intent, VideoTabFragment.REQUEST_CODE_ADD);
    }
}
