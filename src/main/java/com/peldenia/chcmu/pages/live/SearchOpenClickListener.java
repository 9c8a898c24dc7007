/*
 * Opens SearchForLecturesActivity from LiveMainFragment when the search entry is clicked, after
 * VdsAgent sees the click.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchOpenClickListener implements View.OnClickListener {
    final LiveMainFragment fragment;

    SearchOpenClickListener(LiveMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        // The host activity is the context, so getActivity() has to be non-null, which holds while
        // the fragment is attached.
        intent.setClass(fragment.getActivity(), SearchForLecturesActivity.class);
        fragment.startActivity(intent);
    }
}
