/*
 * Opens TestActivity from a DTHomeFragmet on every tap, with no authorization check, after
 * reporting the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.TestActivity;

class TestClickListener implements View.OnClickListener {

  TestClickListener(DTHomeFragmet homeFragment){
      this.homeFragment = homeFragment;
  }
  final DTHomeFragmet homeFragment;

  @Override
  @Instrumented
  public void onClick(View view) {
      VdsAgent.onClick(this, view);
      homeFragment.startActivity(new Intent(homeFragment.getActivity(), TestActivity.class));
  }
}
