/*
 * Handles a tap by starting ArrangeActivity from the fragment's activity, but only when
 * homeFragment.checkAuthorized() returns true; otherwise the tap does nothing beyond being
 * reported.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.visit.ArrangeActivity;

class ArrangeClickListener implements View.OnClickListener {

  ArrangeClickListener(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;

  @Override @Instrumented
  public void onClick(View view) {
    // The click is reported to VdsAgent before the authorization check, so it is recorded even
    // when no screen opens.
    VdsAgent.onClick(this, view);
    if (homeFragment.checkAuthorized()) {

        Intent intent = new Intent();
        intent.setClass(homeFragment.getActivity(), ArrangeActivity.class);
        homeFragment.startActivity(intent);
    }
  }
}
