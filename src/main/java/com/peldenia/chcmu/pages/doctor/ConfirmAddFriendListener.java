/*
 * Confirm button of the add-friend prompt: it starts the add-friend request through the owning
 * listener's activity, then closes the prompt.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmAddFriendListener implements View.OnClickListener {
  final AddFriendClickListener owner;

  ConfirmAddFriendListener(AddFriendClickListener owner) {
    this.owner = owner;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    owner.activity.addFriend();
    owner.activity.hidePromptDialog();
  }
}
