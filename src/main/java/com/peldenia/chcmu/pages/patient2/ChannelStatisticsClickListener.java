/*
 * Click listener on PatientOriginActivity that opens PatientChannelStatisticsActivity with a plain
 * Intent that carries no extras.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 其实，这是个OnClickListener
 */
class ChannelStatisticsClickListener implements View.OnClickListener {
   final PatientOriginActivity activity;

   ChannelStatisticsClickListener(PatientOriginActivity activity) {
      this.activity = activity;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      Intent intent = new Intent(activity.getApplicationContext(), PatientChannelStatisticsActivity.class);
      // The activity starts it, not the application context, so the new screen joins the current
      // task and needs no FLAG_ACTIVITY_NEW_TASK.
      activity.startActivity(intent);
   }
}
