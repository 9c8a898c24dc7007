/*
 * Click listener that shows the PatientMainFragment loading view and starts a version check. The
 * clicked view's id is passed as the what value that later reaches the fragment's handler.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefreshClickListener implements View.OnClickListener {
   final PatientMainFragment fragment;

   RefreshClickListener(PatientMainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      fragment.showLoadingView();
      fragment.requestVersion(v.getId());
   }
}
