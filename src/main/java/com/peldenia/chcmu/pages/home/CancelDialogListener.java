/*
 * A dialog button handler that only reports the click and dismisses the dialog, so the online
 * state stays as it was. ConfirmDialogListener is the counterpart that goes on to toggle.
 */
package com.peldenia.chcmu.pages.home;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogListener implements DialogInterface.OnClickListener {

  CancelDialogListener(OnlineToggleClickListener onlineToggleClickListener){
    this.toggleListener = onlineToggleClickListener;
  }
  final OnlineToggleClickListener toggleListener;

  @Override @Instrumented
  public void onClick(DialogInterface dialogInterface, int i) {
    VdsAgent.onClick(this, dialogInterface, i);
    dialogInterface.dismiss();
  }
}
