/*
 * Click handler that reports the click to the GrowingIO agent and then asks the home fragment's
 * presenter to reload the tab, leaving the loading to the presenter.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HomeTabClickListener implements View.OnClickListener {
    final BaseHomeTabFragment fragment;

    HomeTabClickListener(BaseHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.presenter.reloadTab();
    }
}
