/*
 * Closes the dialog whose button was pressed, whichever button it was, by calling dismiss on the
 * DialogInterface handed to onClick.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 取消对话框点击事件
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
  final DoctorGroupMessageCallback activity;

  DismissDialogListener(DoctorGroupMessageCallback activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    dialog.dismiss();
  }
}
