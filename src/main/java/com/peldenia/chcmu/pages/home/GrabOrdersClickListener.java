/*
 * Opens the list through GrabOrdersListActivity.start with the fragment's activity when
 * checkAuthorized() passes. Other taps are only reported to VdsAgent.
 */
package com.peldenia.chcmu.pages.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.answer.GrabOrdersListActivity;

class GrabOrdersClickListener implements View.OnClickListener {

  GrabOrdersClickListener(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;

  @Override @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    if (homeFragment.checkAuthorized()) {
      GrabOrdersListActivity.start(homeFragment.getActivity());
    }
  }
}
