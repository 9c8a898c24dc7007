/*
 * Handles a tap on the online switch. When pendingOnline is set, it asks for confirmation in a
 * dialog first; otherwise it toggles the fragment's online status at once.
 */
package com.peldenia.chcmu.pages.home;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OnlineToggleClickListener implements View.OnClickListener {

  OnlineToggleClickListener(NewHomeFragment newHomeFragment){
    this.homeFragment = newHomeFragment;
  }
  final NewHomeFragment homeFragment;
  @Override @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    if (homeFragment.pendingOnline) {
      // The dialog is not cancelable, so it closes only through a button. Its texts offer going
      // online when online is false and going offline otherwise.
      new AlertDialog.Builder(homeFragment.getContext()).setCancelable(false)
          .setMessage(!homeFragment.online ? "上线接单后，您随时可能接到患者的问诊电话，请尽量保持手机通畅。" : "下线后，下次接单时需要再次开启")
          .setPositiveButton(!homeFragment.online ? "确认开启" : "确认关闭",
              new ConfirmDialogListener(this))
          .setNegativeButton("取消", new CancelDialogListener(this))
          .show();
    } else {
      homeFragment.toggleOnlineStatus();
    }
  }
}
