/*
 * Menu handler for the lock item of ImagePagerActivity. It reports the click to VdsAgent, flips
 * the pager lock, and then retitles the item to match the new state.
 */
package com.peldenia.chcmu.widgets.image;

import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LockMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ImagePagerActivity activity;

    LockMenuClickListener(ImagePagerActivity imagePagerActivity) {
        this.activity = imagePagerActivity;
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        // The toggle must come before the refresh, because the title is read from the pager's
        // current lock state.
        activity.toggleLock2();
        activity.refreshLockMenuTitle();
        VdsAgent.handleClickResult(new Boolean(true));
        // Returning true marks the click as handled.
        return true;
    }
}
