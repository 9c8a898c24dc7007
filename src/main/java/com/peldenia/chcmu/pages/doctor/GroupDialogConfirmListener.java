/*
 * Button handler for the group dialog that runs no checks and calls setDialogShowing with true,
 * the same value CreateGroupClickListener passes after a usable group name.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 分组对话框按钮点击监听
 */
class GroupDialogConfirmListener implements DialogInterface.OnClickListener {
  final DoctorGroupActivity activity;

  GroupDialogConfirmListener(DoctorGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    activity.setDialogShowing(dialog, true);
  }
}
