/*
 * Starts ConsultHistoryActivity with the fragment's context on tap, only when checkAuthorized()
 * passes. The click is reported to VdsAgent whether or not the screen opens.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.userspace.ConsultHistoryActivity;

class ConsultHistoryClickListener  implements View.OnClickListener {

  ConsultHistoryClickListener(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;

  @Override @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    if (homeFragment.checkAuthorized()) {
      Intent intent = new Intent(homeFragment.getContext(), ConsultHistoryActivity.class);
      homeFragment.startActivity(intent);
    }
  }
}
