/*
 * Click listener bound to a PatientIntroActivity: each click is reported to VdsAgent first, and
 * then the activity's filter panel is closed through hideFilter.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 其实，这是个OnClickListener
 */
class ActionClickListener implements View.OnClickListener {
   final PatientIntroActivity activity;

   ActionClickListener(PatientIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      activity.hideFilter();
   }
}
