/*
 * Opens the list through PhoneAdvisoryListActivity.start with the fragment's activity when
 * checkAuthorized() passes. Other taps are only reported to VdsAgent.
 */
package com.peldenia.chcmu.pages.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.phone_advisory.PhoneAdvisoryListActivity;

class PhoneAdvisoryClickListener  implements View.OnClickListener {

  PhoneAdvisoryClickListener(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;

  @Override @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    if (homeFragment.checkAuthorized()) {
      PhoneAdvisoryListActivity.start(homeFragment.getActivity());
    }
  }
}
