/*
 * Toggles a friend row's checkbox itself when another view in the row is clicked, and mirrors the
 * change in the activity's selectedIds.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class InviteSearchToggleListener implements View.OnClickListener {
    final InviteSearchActivity.FriendSearchAdapter adapter;
    final CheckBox checkBox;
    final FriendItemEntity friend;

    InviteSearchToggleListener(InviteSearchActivity.FriendSearchAdapter adapter, CheckBox checkBox, FriendItemEntity friend) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unlike the checkbox's own listener, this reads the state before changing it: checked
        // becomes unchecked and the relaid is removed, while unchecked becomes checked and the
        // relaid is added.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            if (adapter.activity.selectedIds.contains(friend.getRelaid())) {
                adapter.activity.selectedIds.remove(friend.getRelaid());
            }
        } else {
            checkBox.setChecked(true);
            adapter.activity.selectedIds.add(friend.getRelaid());
        }
    }
}
