/*
 * A dialog button handler that reports the click, dismisses the dialog, and then has the fragment
 * reached through the stored OnlineToggleClickListener toggle its online status.
 */
package com.peldenia.chcmu.pages.home;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

  ConfirmDialogListener(OnlineToggleClickListener onlineToggleClickListener){
    this.toggleListener = onlineToggleClickListener;
  }

  /**
   * Held only to reach homeFragment, which is package-visible on OnlineToggleClickListener.
   */
  final OnlineToggleClickListener toggleListener;

  @Override @Instrumented public void onClick(DialogInterface dialogInterface, int i) {
    VdsAgent.onClick(this, dialogInterface, i);
    dialogInterface.dismiss();
    toggleListener.homeFragment.toggleOnlineStatus();
  }
}
