/*
 * Click handler that opens the group dialog by calling DoctorGroupActivity.showDialog, after first
 * reporting the click to VdsAgent like the other listeners here.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 显示对话框监听器
 */
class ShowDialogClickListener implements View.OnClickListener {
  final DoctorGroupActivity activity;

  ShowDialogClickListener(DoctorGroupActivity activity) {
    this.activity = activity;
  }
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.showDialog();
  }
}
