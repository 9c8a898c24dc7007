/*
 * Click listener that reports the tap to VdsAgent, then has GroupChatActivity pick a picture from
 * the album through selectPicFromAlbum.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SelectAlbumClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    SelectAlbumClickListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.selectPicFromAlbum();
    }
}
