/*
 * Click listener that reloads the PatientIntroActivity patient list and then closes the activity's
 * filter panel.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 其实，这是个OnClickListener
 */
class ActionsClickListener implements View.OnClickListener {
   final PatientIntroActivity activity;

   ActionsClickListener(PatientIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // Unlike the other two filter listeners, this one calls reloadPatients before hideFilter.
      activity.reloadPatients();
      activity.hideFilter();
   }
}
