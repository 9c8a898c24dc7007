/*
 * Cancel button of the add-friend prompt: it closes the prompt through the AddFriendClickListener
 * that created it, and sends no request.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelAddFriendListener implements View.OnClickListener {
  final AddFriendClickListener owner;

  CancelAddFriendListener(AddFriendClickListener owner) {
    this.owner = owner;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    owner.activity.hidePromptDialog();
  }
}
