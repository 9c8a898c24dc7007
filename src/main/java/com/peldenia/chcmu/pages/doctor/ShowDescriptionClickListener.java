package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ShowDescriptionClickListener implements View.OnClickListener {
  final DoctorInfoActivity_ activity;

  ShowDescriptionClickListener(DoctorInfoActivity_ activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Posting runs DescriptionToggleTask later on the UI thread through the desc view's queue, not inside
    // this click.
    activity.desc.post(activity.new DescriptionToggleTask());
  }
}
