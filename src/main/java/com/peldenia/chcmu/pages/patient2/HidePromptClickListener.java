/*
 * Click listener that reports the click to VdsAgent and then calls hidePromptDialog on its
 * PatientIntroActivity. It holds no state besides that activity.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 其实，这是个OnClickListener
 */
class HidePromptClickListener implements View.OnClickListener {
   final PatientIntroActivity activity;

   HidePromptClickListener(PatientIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      activity.hidePromptDialog();
   }
}
