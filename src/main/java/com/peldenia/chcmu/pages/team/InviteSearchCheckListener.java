/*
 * Keeps the activity's selectedIds in step with a friend row's checkbox after the box itself has
 * changed: a checked box adds the friend's relaid, an unchecked one removes it.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class InviteSearchCheckListener implements View.OnClickListener {
    final InviteSearchActivity.FriendSearchAdapter adapter;
    final CheckBox checkBox;
    final FriendItemEntity friend;

    InviteSearchCheckListener(InviteSearchActivity.FriendSearchAdapter adapter, CheckBox checkBox, FriendItemEntity friend) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This is the checkbox's own click, so the box has already flipped and isChecked gives the
        // new state.
        if (checkBox.isChecked()) {
            adapter.activity.selectedIds.add(friend.getRelaid());
        } else {
            if (adapter.activity.selectedIds.contains(friend.getRelaid())) {
                adapter.activity.selectedIds.remove(friend.getRelaid());
            }
        }
    }
}
